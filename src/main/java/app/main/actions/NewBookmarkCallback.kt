/*
 * Listener for the pin-note dialog that builds a new PinModel from the saved note and the given
 * timestamp, hands it to onSaved, then shows a success toast.
 */
package app.main.actions

import app.dialog.recorder.PinNoteDialog
import app.ui.attrs.showToast
import androidx.fragment.app.FragmentActivity
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.record.PinModel

class NewBookmarkCallback(
    private val timestamp: Long,
    private val onSaved: (PinModel) -> Unit,
    private val host: FragmentActivity
) : PinNoteDialog.OnPinNoteSavedListener {

    override fun onNoteSaved(note: String) {
        val pin = PinModel(System.currentTimeMillis(), note, timestamp, 0L)
        onSaved(pin)
        host.showToast(R.string.add_bookmark_success_msg)
    }
}
