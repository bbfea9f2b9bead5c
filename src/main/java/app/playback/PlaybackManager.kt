/*
 * Drives audio playback through an ExoPlayer that is assigned to player from outside, and mirrors
 * its state into a MediaSessionCompat. Every state report goes through updatePlaybackState, which
 * edits one shared PlaybackStateCompat.Builder and publishes it. Player events arrive in
 * onPlaybackStateChanged, which reports playing, loops or pauses, and notifies completion
 * listeners. Focus and speed changes are not handled inline; they are posted as runnables to a
 * main-looper handler, which PlaybackStopTask clears on teardown.
 */
package app.playback

import android.content.Context
import android.media.AudioManager
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.audio.repository.AudioRepository
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import java.io.File

class PlaybackManager(val appRepository: AudioRepository) :
    Player.EventListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * This must be assigned before updatePlaybackState first runs, because the catch there covers
     * only IllegalStateException.
     */
    lateinit var mediaSessionCompat: MediaSessionCompat

    val handler = Handler(Looper.getMainLooper())

    @JvmField
    var player: ExoPlayer? = null

    @JvmField
    var playbackSpeed = 1f

    var repeatMode = 0
    /**
     * This is the position reported with STATE_PLAYING when the player becomes ready. seekTo and
     * setTrackAndSeek write it, and the repeat loop resets it to 0 through seekTo.
     */
    var lastPosition = 0L

    /**
     * The builder is reused for every update, so the action set and earlier fields persist and
     * each block only overrides the state. It starts at STATE_NONE, position 0 and speed 1.0.
     */
    private var stateBuilder = PlaybackStateCompat.Builder().apply {
        setActions(
            PlaybackStateCompat.ACTION_PLAY or
                    PlaybackStateCompat.ACTION_PAUSE or
                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                    PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                    PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID or
                    PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH or
                    PlaybackStateCompat.ACTION_SET_REPEAT_MODE or
                    PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE
        )
        setState(PlaybackStateCompat.STATE_NONE, 0, 1.0f)
    }

    /**
     * This is a plain list, so a listener added twice is notified twice, and each remove call
     * drops one occurrence.
     */
    var completionListeners = arrayListOf<CompletionListener>()

    fun addListener(listener: CompletionListener) {
        completionListeners.add(listener)
    }

    fun removeListener(listener: CompletionListener) {
        completionListeners.remove(listener)
    }

    /**
     * Loads the file at path into the player after asking for audio focus, and starts it when
     * autoPlay is set.
     */
    fun setFile(context: Context, path: String, autoPlay: Boolean) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        player?.apply {
            setMediaItem(MediaItem.fromUri(Uri.fromFile(File(path))))
            prepare()
            // With autoPlay false the item is prepared but held paused. With true,
            // onPlaybackStateChanged reports playing once the player reaches STATE_READY.
            playWhenReady = autoPlay
        }
    }

    /**
     * Prepares the track again when the player was stopped (as on a focus loss), to resume from
     * where it stopped.
     */
    fun setTrackAndSeek() {
        val exoPlayer = player ?: return
        // Any state other than STATE_IDLE leaves the player untouched, so calling this while
        // playing or buffering does nothing.
        if (exoPlayer.playbackState == Player.STATE_IDLE) {
            // Saving the position first lets the later ready report in onPlaybackStateChanged use
            // it.
            lastPosition = exoPlayer.currentPosition
            exoPlayer.prepare()
            exoPlayer.seekTo(lastPosition)
        }
    }

    /**
     * Repeat mode 0 lets a track end; any other mode plays it again from the start.
     */
    fun setRepeat(mode: Int) {
        repeatMode = mode
    }

    fun seekTo(position: Long) {
        // The position is stored before seeking because onPlaybackStateChanged reports STATE_PLAYING at lastPosition
        // rather than at the player's own position.
        lastPosition = position
        player?.seekTo(position)
        timber.log.Timber.d("====> seek to : ${player?.currentPosition}")
    }

    fun setPlaybackSpeed(speed: Float) {
        // An equal speed returns early, and a different speed is posted to the main handler.
        // playbackSpeed itself is not changed in this method.
        if (playbackSpeed == speed) return
        handler.post(SpeedChangeRunnable(this, speed))
    }

    fun updatePlaybackState(block: PlaybackStateCompat.Builder.() -> kotlin.Unit) {
        // The block mutates the shared builder, so its changes stay in place for every later
        // build.
        with(stateBuilder) {
            block(this)
            try {
                mediaSessionCompat.setPlaybackState(stateBuilder.build())
            } catch (e: IllegalStateException) {
                timber.log.Timber.d("===> illegal state begin broadcast exception")
            }
        }
    }

    fun pausePlayback() {
        timber.log.Timber.d(("===> update playback state: paused"))
        // This value is captured only for the log line below.
        val lastPlayPosition = player?.currentPosition ?: 0
        player?.setPlayWhenReady(false)
        timber.log.Timber.d("===> position after paused: ${player?.currentPosition ?: 0}, $lastPlayPosition")
        updatePlaybackState {
            // Paused is reported at the position read right after playWhenReady turns false.
            setState(PlaybackStateCompat.STATE_PAUSED, player?.currentPosition ?: 0, playbackSpeed)
        }
    }

    fun isPlaying(): Boolean {
        // This reflects playWhenReady rather than actual output, so it is also true while
        // buffering or after a track ends.
        return this.player != null && this.player!!.playWhenReady
    }

    fun getCurrentPosition() = player?.currentPosition ?: 0

    override fun onPlaybackStateChanged(state: Int) {
        if (state == Player.STATE_READY && this.player != null && player!!.playWhenReady) {
            // Speed is reapplied with pitch 1.0 on each ready transition, so a new playbackSpeed
            // takes effect when playback next becomes ready.
            player!!.setPlaybackParameters(PlaybackParameters(playbackSpeed, 1.0f))
            timber.log.Timber.d("====> current Position: ${player?.currentPosition}")
            updatePlaybackState {
                // Example: seekTo(5000) stores lastPosition 5000, and when buffering ends the
                // session reports playing from 5000.
                setState(PlaybackStateCompat.STATE_PLAYING, lastPosition, playbackSpeed)
            }
            return
        }
        if (state == Player.STATE_ENDED) {
            // When repeatMode is 0, the end of the track pauses playback and notifies the listeners.
            // Any other value loops playback back to position 0.
            if (repeatMode == 0) {
                updatePlaybackState {
                    setState(
                        PlaybackStateCompat.STATE_PAUSED,
                        player?.currentPosition ?: 0,
                        playbackSpeed
                    )
                }
                completionListeners.forEach {
                    it.onCompletion()
                }
            } else {
                timber.log.Timber.d("======> seek to pin position")
                // seekTo also sets lastPosition to 0, so the next ready report matches the 0 sent
                // here.
                seekTo(0)
                updatePlaybackState {
                    setState(PlaybackStateCompat.STATE_PLAYING, 0, playbackSpeed)
                }
            }
        }
    }

    interface CompletionListener {
        /**
         * This class ignores the returned Boolean.
         */
        fun onCompletion(): Boolean
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Focus callbacks are deferred to the main looper, which lets PlaybackStopTask's
        // removeCallbacksAndMessages drop any that have not run yet.
        handler.post(FocusChangeRunnable(this, focusChange))
    }
}
