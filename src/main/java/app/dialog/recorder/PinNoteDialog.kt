/*
 * Shows a dialog for adding or editing a text note pinned at a recording time. The time label is
 * filled from inverseMillis, and a text watcher turns the save button on only when the input is
 * non-blank and differs from oldNote. The save action checks the note's length, then closes the
 * dialog and passes the note to the listener. Both helper classes hold the binding and the dialog,
 * and read oldNote and the listener from the dialog when an event fires.
 */
package app.dialog.recorder

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.ui.attrs.formatDuration
import app.ui.attrs.inputText
import app.ui.attrs.showMessage
import app.ui.base.BaseViewBindingDialog
import app.ui.base.click.ThrottledClickListener
import app.ui.binding.InputRowBinding as DialogPinBinding
import com.elvemex.audiorecorder.R

class PinNoteDialog(
    activity: FragmentActivity,
    var inverseMillis: Long,
    var oldNote: String,
    val mOnPinNoteSavedListener: OnPinNoteSavedListener
) : BaseViewBindingDialog<DialogPinBinding>(activity) {

    override fun createBinding(activity: Activity): DialogPinBinding {
        return DialogPinBinding.inflate(LayoutInflater.from(activity), null, false)
    }

    fun interface OnPinNoteSavedListener {
        fun onNoteSaved(note: String)
    }

    override fun setupViews() {
        val b = binding ?: return

        b.btnCancel.setOnClickListener(ThrottledClickListener { dismiss() })
        // Milliseconds are cut down to whole seconds before formatting, e.g. 65400 becomes 65.
        b.tvPinTime.text = formatDuration(inverseMillis / 1000)
        b.inputField.addTextChangedListener(PinNoteTextWatcher(b, this))

        val saveAction = PinNoteSaveAction(b, this)
        b.btnSave.setOnClickListener(ThrottledClickListener { saveAction(it) })
    }

    private class PinNoteTextWatcher(
        private val binding: DialogPinBinding,
        private val dialog: PinNoteDialog
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * The trimmed text is compared with oldNote, so adding only leading or trailing spaces to
         * the old note keeps the save button disabled.
         */
        override fun afterTextChanged(s: Editable?) {
            // Saving is only possible for a non-blank note that differs from the old one
            binding.btnSave.isEnabled = !s.isNullOrBlank() && dialog.oldNote != s.toString().trim()
        }
    }

    private class PinNoteSaveAction(
        private val binding: DialogPinBinding,
        private val dialog: PinNoteDialog
    ) : (View) -> Unit {
        override fun invoke(view: View) {
            val pinNoteText = binding.inputField.inputText()
            // A note must be 1 to 30 characters long
            if (pinNoteText.length !in 1..30) {
                dialog.hostActivity.showMessage(R.string.msg_invalid_pin_note)
            } else {
                // The dialog is dismissed before the listener runs, so the callback sees the
                // dialog already closed.
                dialog.dismiss()
                dialog.mOnPinNoteSavedListener.onNoteSaved(pinNoteText)
            }
        }
    }
}
