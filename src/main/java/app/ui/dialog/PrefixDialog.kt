/*
 * Lets the user edit the file-name prefix and hands a valid, changed value to the listener.
 * setupViews wires the buttons, attaches PrefixTextWatcher, and then fills the field with
 * oldPrefix. The watcher keeps Save enabled only for non-blank text that differs from oldPrefix.
 * The save handler repeats those checks and adds a character rule before it dismisses the dialog.
 */
package app.ui.dialog

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.ui.attrs.AppUtils
import app.ui.base.BaseViewBindingDialog
import app.ui.base.click.ThrottledClickListener
import app.ui.binding.RenameDialogBinding2
import com.elvemex.audiorecorder.R
import java.util.regex.Pattern

class PrefixDialog(
    activity: FragmentActivity,
    val oldPrefix: String,
    private val listener: PrefixListener?
) :
    BaseViewBindingDialog<ViewBinding>(activity) {
    var watcher: TextWatcher? = null

    interface PrefixListener {
        fun onPrefixSelected(prefix: String)
    }

    public override fun createBinding(activity: Activity): ViewBinding {
        return RenameDialogBinding2.inflate(LayoutInflater.from(activity), null, false)
    }

    public override fun setupViews() {
        // This is registered with the dialog itself, whose watcher field is set further down in
        // setupViews.
        setOnDismissListener(TextWatcherRemover(this))
        val binding = this.binding as RenameDialogBinding2?
        if (binding != null) {
            binding.cancelButton.setOnClickListener(ThrottledClickListener({ dismiss() }))
            binding.saveButton.setOnClickListener(ThrottledClickListener({
                val binding = this.binding as RenameDialogBinding2?
                if (binding != null) {
                    val input = AppUtils.getText(binding.nameInput)
                    if (input.isBlank()) {
                        AppUtils.showToast(hostActivity, R.string.msg_enter_file_prefix)
                        return@ThrottledClickListener
                    }
                    // The input is non-blank here, so index 0 exists. A leading digit, as in
                    // "1rec", fails this letter check even though the pattern allows digits.
                    val firstChar = input[0]
                    // The pattern must match the whole input, which limits it to 1 to 30
                    // characters from the listed class. For example, "rec_01" passes and a
                    // 31-character name fails.
                    if (!Character.isLetter(firstChar) || !Pattern.compile("[a-zA-Z0-9-_]{1,30}")
                            .matcher(input).matches()
                    ) {
                        AppUtils.showErrorToast(hostActivity, R.string.msg_file_prefix_invalid, Toast.LENGTH_LONG)
                        return@ThrottledClickListener
                    }
                    // An unchanged prefix leaves the dialog open and sends nothing to the
                    // listener.
                    if (oldPrefix != input) {
                        dismiss()
                        listener?.onPrefixSelected(input)
                    }
                }
            }))
            // The watcher is added before setText below, so filling in oldPrefix triggers
            // afterTextChanged and Save starts out disabled.
            binding.nameInput.addTextChangedListener(
                PrefixTextWatcher(binding, this).also { watcher = it })
            binding.nameInput.hint = ""
            binding.titleText.text = hostActivity.getString(R.string.title_file_prefix)
            binding.nameText.text = hostActivity.getString(R.string.txt_prefix)
            binding.nameInput.setText(oldPrefix)
            val layoutParams = binding.container.layoutParams as FrameLayout.LayoutParams
            val margin =
                hostActivity.resources.getDimensionPixelOffset(R.dimen.activity_horizontal_margin)
            // Both horizontal margins take the same dimension, and reassigning layoutParams
            // applies them to the container.
            layoutParams.marginStart = margin
            layoutParams.marginEnd = margin
            binding.container.layoutParams = layoutParams
        }
    }

    class PrefixTextWatcher(
        private val binding: RenameDialogBinding2,
        private val dialog: PrefixDialog
    ) :
        TextWatcher {
        public override fun afterTextChanged(s: Editable?) {
            // Null or blank text, or text equal to oldPrefix, disables Save. For example, with an
            // old prefix of "rec", typing "rec2" enables it.
            binding.saveButton.isEnabled = (s?.isNotBlank() ?: false) && dialog.oldPrefix != s.toString()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }
}
