/*
 * Marks the media seek bar as dragging while it is touched. On release, it sends the bar's
 * progress to the media controller as a seek position in milliseconds.
 */
package app.player.ui

import android.support.v4.media.session.MediaControllerCompat
import android.widget.SeekBar
import com.elvemex.audiorecorder.base.widget.MediaSeekBar

class MediaSeekBarChangeListener(val mediaSeekBar: MediaSeekBar) :
    SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        mediaSeekBar.dragging = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val progress = mediaSeekBar.progress
        val owner: MediaControllerCompat? = mediaSeekBar.controller
        owner?.transportControls?.seekTo(progress.toLong())
        // The flag is cleared only after the seek is sent. A missing controller skips the seek but
        // still clears the flag.
        mediaSeekBar.dragging = false
    }
}
