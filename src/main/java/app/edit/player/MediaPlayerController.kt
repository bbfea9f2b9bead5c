/*
 * Connects to a media browser service as soon as it is built and mirrors the session's state into
 * LiveData for observers. The init block seeds that LiveData with empty defaults and then starts
 * the connection. On connection, ConnectionCallback creates mediaController from the session token
 * and registers ControllerCallback. ControllerCallback then pushes metadata and playback state and
 * tracks playWhenReady. transportControls and setPlaybackSpeed read mediaController, so they work
 * only after onConnected has run.
 */
package app.edit.player

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.elvemex.audiorecorder.record.AudioRecordWithTag

class MediaPlayerController(context: Context, serviceComponent: ComponentName) {
    val connectedState = MutableLiveData<Boolean>()
    val playbackState = MutableLiveData<PlaybackStateCompat>()
    val metadata = MutableLiveData<MediaMetadataCompat>()
    val currentRecord = MutableLiveData<AudioRecordWithTag>()
    var loading = MutableLiveData<Boolean>()
    var playbackSpeed = MutableLiveData<Float>()

    val browser: MediaBrowserCompat
    @JvmField
    var playWhenReady = false
    var active = false
    var autoPlayNext = false

    inner class ConnectionCallback(val context: Context) : MediaBrowserCompat.ConnectionCallback() {

        override fun onConnected() {
            timber.log.Timber.d("====> on media browser connected")
            // Get a MediaController for the MediaSession.
            mediaController = MediaControllerCompat(context, browser.sessionToken).apply {
                // From here on, session updates reach the LiveData fields through this callback.
                registerCallback(ControllerCallback())
            }
            connectedState.setValue(true)
        }

        override fun onConnectionFailed() {
            timber.log.Timber.d("====>on media browser connection failed")
            connectedState.setValue(false)
        }

        override fun onConnectionSuspended() {
            connectedState.setValue(false)
        }
    }

    val queue = TrackQueue()

    /**
     * This must be initialised before init, which hands it to the browser. Kotlin runs property
     * initializers and init blocks in declaration order.
     */
    val connectionCallback = ConnectionCallback(context)

    init {
        // LiveData.setValue must run on the main thread, so the controller has to be built there.
        connectedState.setValue(false)
        playbackState.setValue(PlaybackDefaults.EMPTY_PLAYBACK_STATE)
        metadata.setValue(PlaybackDefaults.EMPTY_METADATA)
        browser = MediaBrowserCompat(
            context, serviceComponent, connectionCallback, null
        )
        // connect is asynchronous, and its outcome arrives through connectionCallback.
        browser.connect()
    }

    /**
     * This is set only in onConnected, and reading it earlier, including through
     * transportControls, throws.
     */
    lateinit var mediaController: MediaControllerCompat

    inner class ControllerCallback : MediaControllerCompat.Callback() {
        override fun onQueueChanged(queueItems: MutableList<MediaSessionCompat.QueueItem>?) {}
        override fun onMetadataChanged(mediaMetadata: MediaMetadataCompat?) {
            metadata.setValue(mediaMetadata ?: PlaybackDefaults.EMPTY_METADATA)
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            timber.log.Timber.d("====> new player state changed : $state")
            // Only playing, paused and stopped change playWhenReady. Other states, such as
            // buffering, leave it as it was.
            when {
                state?.state == PlaybackStateCompat.STATE_PLAYING -> {
                    playWhenReady = true
                }
                state?.state == PlaybackStateCompat.STATE_PAUSED ||
                        state?.state == PlaybackStateCompat.STATE_STOPPED -> playWhenReady = false
            }
            // A null state becomes the empty default, so observers never receive null.
            playbackState.setValue(state ?: PlaybackDefaults.EMPTY_PLAYBACK_STATE)
        }

        override fun onSessionDestroyed() {
            // A destroyed session is reported as a suspended connection. mediaController keeps the
            // old controller until a later onConnected replaces it.
            connectionCallback.onConnectionSuspended()
        }
    }

    val transportControls: MediaControllerCompat.TransportControls
        get() = mediaController.transportControls

    fun setPlaybackSpeed(speed: Float) {
        val controls = transportControls
        val bundle = androidx.core.os.bundleOf("playback_speed" to speed)
        // The speed change goes to the playback service as a custom action
        controls.sendCustomAction("com.elvemex.audiorecorder.change_play_speed", bundle)
        // The LiveData changes at once and does not wait for the service to confirm the new speed.
        playbackSpeed.setValue(speed)
    }
}
