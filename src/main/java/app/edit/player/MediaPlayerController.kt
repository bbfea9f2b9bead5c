package app.edit.player

import android.content.ComponentName
import android.content.Context
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import c.p.w
import com.elvemex.audiorecorder.record.AudioRecordWithTag

class MediaPlayerController(context: Context, serviceComponent: ComponentName) {
    val connectedState = w<Boolean>()
    val playbackState = w<PlaybackStateCompat>()
    val metadata = w<MediaMetadataCompat>()
    val currentRecord = w<AudioRecordWithTag>()
    var loading = w<Boolean>()
    var playbackSpeed = w<Float>()

    val browser: MediaBrowserCompat
    var playing = false
    var active = false

    inner class ConnectionCallback(val context: Context) : MediaBrowserCompat.c() {

        /**
         * Called on connection; the controller is created here, so mediaController is only
         * initialized after a successful connect.
         */
        override fun a() {
            timber.log.Timber.d("====> on media browser connected")
            // Get a MediaController for the MediaSession.
            mediaController = MediaControllerCompat(context, browser.a()).apply {
                e(ControllerCallback())
            }
            connectedState.k(true)
        }

        override fun b() {
            timber.log.Timber.d("====>on media browser connection failed")
            connectedState.k(false)
        }

        override fun c() {
            connectedState.k(false)
        }
    }

    val queue = TrackQueue()

    val connectionCallback = ConnectionCallback(context)

    /**
     * Defaults are posted before connecting so observers never see a null playback state or
     * metadata.
     */
    init {
        connectedState.k(false)
        playbackState.k(PlaybackDefaults.EMPTY_PLAYBACK_STATE)
        metadata.k(PlaybackDefaults.EMPTY_METADATA)
        browser = MediaBrowserCompat(
            context, serviceComponent, connectionCallback, null
        )
        Log.d("MediaBrowserCompat", "Connecting to a MediaBrowserService.")
        (browser.b as MediaBrowserCompat.e).b.connect()
    }

    /**
     * Accessing this or transportControls before the browser connects throws, since it stays
     * uninitialized until then.
     */
    lateinit var mediaController: MediaControllerCompat

    inner class ControllerCallback : MediaControllerCompat.a() {
        override fun c(queueItems: MutableList<MediaSessionCompat.QueueItem>?) {}
        override fun a(mediaMetadata: MediaMetadataCompat?) {
            metadata.k(mediaMetadata ?: PlaybackDefaults.EMPTY_METADATA)
        }

        override fun b(state: PlaybackStateCompat?) {
            timber.log.Timber.d("====> new player state changed : $state")
            // Any state other than playing, paused or stopped leaves playing unchanged, such as
            // buffering.
            when {
                state?.k == PlaybackStateCompat.STATE_PLAYING -> {
                    playing = true
                }
                state?.k == PlaybackStateCompat.STATE_PAUSED ||
                        state?.k == PlaybackStateCompat.STATE_STOPPED -> playing = false
            }
            playbackState.k(state ?: PlaybackDefaults.EMPTY_PLAYBACK_STATE)
        }

        /**
         * Session loss is handled like a browser disconnect and marks the controller as not
         * connected.
         */
        override fun d() {
            connectionCallback.c()
        }
    }

    val transportControls: MediaControllerCompat.e
        get() = mediaController.d()

    fun setPlaybackSpeed(speed: Float) {
        val controls = transportControls
        val bundle = c.i.a.d("playback_speed" to speed)
        // The speed change goes to the playback service as a custom action
        MediaControllerCompat.g("com.elvemex.audiorecorder.change_play_speed", bundle)
        (controls as MediaControllerCompat.f).a.sendCustomAction("com.elvemex.audiorecorder.change_play_speed", bundle)
        // The observed speed is updated locally right after sending, without waiting for the
        // service to confirm.
        playbackSpeed.k(speed)
    }
}
