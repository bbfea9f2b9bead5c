/*
 * Click handler that opens a pin note dialog stamped with the time since the recorder connection's
 * pauseStart, and passes that time to a new bookmark callback.
 */
package app.recorder.controls

import android.view.View
import app.dialog.recorder.PinNoteDialog
import app.main.actions.NewBookmarkCallback

class AddPinClick(private val fragment: RecorderFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val controller = fragment.viewModel.audioRecordConnection
        // Clamped at zero, so a pauseStart later than the current clock gives 0 instead of a
        // negative offset.
        val actualTimeInRecording = maxOf(System.currentTimeMillis() - controller.pauseStart, 0L)

        PinNoteDialog(fragment.requireActivity(), actualTimeInRecording, "", NewBookmarkCallback(actualTimeInRecording, PinAddAction(fragment), fragment.requireActivity())).show()
    }
}
