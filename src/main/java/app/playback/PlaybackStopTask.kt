/*
 * Tears playback down in order: it pauses and reports paused, abandons focus below API 26, clears
 * queued handler work, then releases the player.
 */
package app.playback

import android.content.Context
import android.media.AudioManager
import android.os.Build

class PlaybackStopTask(
    val playbackManager: PlaybackManager,
    val context: Context
) : Runnable {
    override fun run() {
        playbackManager.pausePlayback()
        val audioManager =
            context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            audioManager.abandonAudioFocus(playbackManager)
        }
        playbackManager.handler.removeCallbacksAndMessages(null)
        playbackManager.player?.release()
        // Nulling the reference makes isPlaying false and turns later player calls into no-ops.
        playbackManager.player = null
    }
}
