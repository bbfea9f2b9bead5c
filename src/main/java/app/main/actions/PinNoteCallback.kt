/*
 * Listener for the pin-note dialog that first resumes prepared but stopped playback when the
 * session allows it, then creates a new pin at the player's current position or renames an
 * existing pin. Both paths run on the view model's coroutine scope and call onSaved only after the
 * storage step, so the callback fires some time after onNoteSaved returns.
 */
package app.main.actions

import android.support.v4.media.session.PlaybackStateCompat
import androidx.lifecycle.viewModelScope
import app.dialog.recorder.PinNoteDialog
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.elvemex.audiorecorder.record.PinModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class PinNoteCallback(private val viewModel: MainViewModel, private val pinModel: PinModel?, private val onSaved: ((PinModel) -> Unit)?) : PinNoteDialog.OnPinNoteSavedListener {
    override fun onNoteSaved(note: String) {
        val control = viewModel.audioConnection.transportControls
        val state = viewModel.audioConnection.playbackState.value
        // Only these four states count as prepared; a null state or any other state skips the
        // resume step.
        val isPrepared = (state?.state == PlaybackStateCompat.STATE_BUFFERING
                || (state?.state == PlaybackStateCompat.STATE_PLAYING)
                || (state?.state == PlaybackStateCompat.STATE_PAUSED)
                || (state?.state == PlaybackStateCompat.STATE_FAST_FORWARDING))
        if (isPrepared) {
            // Resume playback if it is prepared but not running and play is allowed
            viewModel.audioConnection.playbackState.value?.let {
                // Buffering counts as playing, so only PAUSED or FAST_FORWARDING reach the action
                // check.
                val isPlaying = it.state == PlaybackStateCompat.STATE_BUFFERING || it.state == PlaybackStateCompat.STATE_PLAYING
                if (!isPlaying) {
                    val actions = it.actions
                    // Play is sent when the actions bitmask allows ACTION_PLAY, or allows
                    // ACTION_PLAY_PAUSE while paused, or the actions equal one of two fixed
                    // values.
                    if ((actions and PlaybackStateCompat.ACTION_PLAY != 0L)
                        || (actions and PlaybackStateCompat.ACTION_PLAY_PAUSE != 0L && it.state == PlaybackStateCompat.STATE_PAUSED)
                        || actions == 514L
                        || actions == 516L
                    ) {
                        control.play()
                    }
                }
            }
        }
        if (pinModel == null) {
            // A holder that PinCurrentPositionAction fills; onSaved runs only if it set a pin.
            val ref = Ref.ObjectRef<PinModel>()
            // The position is read before launching, so the pin uses where playback was when the
            // note was saved.
            val timeStamp = viewModel.audioPlayer.getCurrentPosition()
            viewModel.viewModelScope.launch {
                PinCurrentPositionAction(viewModel, ref, note, timeStamp)()
                ref.element?.let { onSaved?.invoke(it) }
            }
        } else {
            // The existing pin is renamed in memory at once; the stored copy is written on IO
            // before onSaved receives it.
            pinModel.apply {
                this.name = note
                viewModel.viewModelScope.launch {
                    UpdatePinNote(viewModel, this@apply).run()
                    onSaved?.invoke(this@apply)
                }
            }
        }
    }

}
