/*
 * Bridges media-session commands to a PlaybackManager and republishes the resulting playback
 * state. Play, seek and play-from-id calls drive the player and then go through
 * updatePlaybackState. That method writes a PlaybackStateCompat to the session and forwards the
 * state to the PlayStateListener. Play-from-id loads the record on an IO coroutine, then posts
 * file loading and seeking to the main-thread handler.
 */
package app.edit.player

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import app.playback.PlaybackManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class AudioSessionCallback(
  private val context: Context,
  private val mMediaSessionCompat: MediaSessionCompat,
  @JvmField val mPlayer: PlaybackManager,
  private val mOnPlayStateChangeListener: PlayStateListener
) : MediaSessionCompat.Callback(), PlaybackManager.CompletionListener {

  init {
    mPlayer.addListener(this)
  }

  /**
   * Work posted here runs on the UI thread, whatever thread posts it.
   */
  private val handler = Handler(Looper.getMainLooper())

  override fun onCompletion(): Boolean {
    // Reports the state the session last published; it does not compute a new one.
    mOnPlayStateChangeListener.onPlayStateChanged(
      mMediaSessionCompat.controller.playbackState.state
    )
    return false
  }

  override fun onPause() {
    handler.post(StopRecordingTask(this))
  }

  override fun onPlay() {
    mMediaSessionCompat.isActive = true
    mPlayer.player?.playWhenReady = true
    mPlayer.setTrackAndSeek()
    // The position is read after setTrackAndSeek, so the published state reflects that seek.
    updatePlaybackState(PlaybackStateCompat.STATE_PLAYING, mPlayer.getCurrentPosition())
  }

  override fun onPlayFromMediaId(mediaId: String, extras: Bundle) {
    // A missing path becomes empty, so the file load is skipped; a missing position becomes -1, so
    // no seek happens. A non-numeric mediaId makes toLong throw before the coroutine starts.
    val path = extras.getString("file_path") ?: ""
    val requestedPosition = extras.getLong("media_position", -1)
    val autoPlay = extras.getBoolean("auto_play", true)
    val id = mediaId.toLong()
    GlobalScope.launch {
      withContext(Dispatchers.IO) {
        val item = mPlayer.appRepository.getRecordsById(id).firstOrNull()
        // When no record matches the id, nothing is published or loaded.
        if (item != null) {
          MediaMetadataCompat.Builder().run {
            putString(
              MediaMetadataCompat.METADATA_KEY_TITLE,
              item.file.fileName
            )
            putString(
              MediaMetadataCompat.METADATA_KEY_MEDIA_ID,
              id.toString()
            )
            putLong(
              MediaMetadataCompat.METADATA_KEY_DURATION,
              item.file.duration ?: 0
            )

            val m = build()
            mPlayer.mediaSessionCompat.setMetadata(m)
            mPlayer.lastPosition = item.file.pinPosition ?: 0
            // State is published before the file loads, so the default position of -1 is published
            // as is.
            if (autoPlay) {
              updatePlaybackState(
                PlaybackStateCompat.STATE_PLAYING,
                requestedPosition
              )
            } else {
              updatePlaybackState(
                PlaybackStateCompat.STATE_PAUSED,
                requestedPosition
              )
            }

          }

          // setFile runs before seekTo, so the seek applies to the newly loaded file.
          handler.post {
            if (!path.isBlank()) {
              mPlayer.setFile(context, path, autoPlay)
            }

            if (requestedPosition >= 0) {
              mPlayer.seekTo(requestedPosition)
            }
          }
        }
      }
    }
  }

  override fun onCustomAction(s: String?, bundle: Bundle?) {
    // Unknown actions are ignored. A missing bundle or key falls back to repeat mode 0 or speed
    // 1.0.
    if (s == "com.elvemex.audiorecorder.repeat") {
      mPlayer.setRepeat(bundle?.getInt("repeat_mode", 0) ?: 0)
    } else if (s == "com.elvemex.audiorecorder.change_play_speed") {
      mPlayer.setPlaybackSpeed(bundle?.getFloat("playback_speed", 1.0f) ?: 1.0f)
    }
  }

  override fun onCommand(s: String?, bundle: Bundle?, resultReceiver: ResultReceiver?) {
    // Other commands, and the result receiver, are ignored.
    if (s == "com.elvemex.audiorecorder.stop_service") {
      mOnPlayStateChangeListener.onServiceStop()
    }
  }

  override fun onSeekTo(position: Long) {
    mPlayer.seekTo(position)
    // The state is chosen after the seek; a paused player seeking to 5000 publishes PAUSED at
    // 5000.
    updatePlaybackState(if (mPlayer.isPlaying()) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED, position)
  }

  internal fun updatePlaybackState(state: Int, position: Long) {

    // PLAY_PAUSE is always offered; PLAYING adds PAUSE, and any other state adds PLAY.
    var action: Long = PlaybackStateCompat.ACTION_PLAY_PAUSE

    if (state == PlaybackStateCompat.STATE_PLAYING) {
      action =
        action or PlaybackStateCompat.ACTION_PAUSE
    } else {
      action =
        action or PlaybackStateCompat.ACTION_PLAY
    }

    var playbackState: PlaybackStateCompat
    // If building or setting the state throws IllegalStateException, the error is only logged and
    // the listener below is still notified.
    try {
      playbackState = PlaybackStateCompat.Builder()
        .setState(
          state,
          position,
          mPlayer.playbackSpeed
        )
        .setActions(action)
        .build()
      mMediaSessionCompat.setPlaybackState(playbackState)
    } catch (e: IllegalStateException) {
      Timber.d("======> fail to set play back state")
    }

    mOnPlayStateChangeListener.onPlayStateChanged(state)
  }

  interface PlayStateListener {
    fun onPlayStateChanged(state: Int)
    fun onServiceStop()
  }
}
