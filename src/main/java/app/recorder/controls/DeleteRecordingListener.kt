/*
 * Confirm-dialog listener that clears the waveform on confirm, then runs DeleteAudioAction in the
 * view model's coroutine scope. Cancel and neutral do nothing.
 */
package app.recorder.controls

import app.splash.dialog.ConfirmDialog.ConfirmDialogListener
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class DeleteRecordingListener(private val fragment: RecorderFragment) : ConfirmDialogListener {
    override fun onConfirm() {
        fragment.clearWaveform()
        val model = fragment.viewModel
        val context = fragment.requireContext()
        model.viewModelScope.launch {
            DeleteAudioAction(model, context)()
        }
    }

    override fun onCancel() {}
    override fun onNeutral() {}
}
