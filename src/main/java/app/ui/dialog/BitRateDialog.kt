/*
 * Shows a single-choice dialog of bit rates 32, 64 and 128, built as radio buttons in the
 * SelectFileFormatDialogBinding layout with its title replaced. The title is set in its own step,
 * and then the buttons and radio group are wired. Each button's id is its bit rate, so the group's
 * checked id is copied straight into selectedBitRate. OK dismisses the dialog and calls
 * BitRateListener only when the choice differs from initialBitRate. Cancel dismisses without a
 * callback.
 */
package app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseViewBindingDialog
import app.ui.base.click.ThrottledClickListener
import app.ui.binding.SelectFileFormatDialogBinding
import com.elvemex.audiorecorder.R

class BitRateDialog(
    activity: FragmentActivity,
    private val initialBitRate: Int,
    private val listener: BitRateListener?
) : BaseViewBindingDialog<ViewBinding>(activity) {

    interface BitRateListener {
        fun onBitRateSelected(bitRate: Int)
    }

    /**
     * Holds the current pick; if initialBitRate is not 32, 64 or 128, no button starts checked
     * until the user chooses one.
     */
    var selectedBitRate = initialBitRate

    private class BitRateCancelWrapper(private val callback: (View) -> Unit) : (View) -> Unit {
        override fun invoke(view: View) = callback(view)
    }

    private class BitRateConfirmWrapper(private val callback: (View) -> Unit) : (View) -> Unit {
        override fun invoke(view: View) = callback(view)
    }

    override fun createBinding(activity: Activity): ViewBinding {
        return SelectFileFormatDialogBinding.inflate(LayoutInflater.from(activity), null, false)
    }

    override fun setupViews() {
        (binding as SelectFileFormatDialogBinding?)?.titleView?.let { titleView ->
            titleView.text = hostActivity.getString(R.string.bit_rate)
        }

        (binding as SelectFileFormatDialogBinding?)?.apply {
            cancelButton.setOnClickListener(ThrottledClickListener(onClick = BitRateCancelWrapper { dismiss() }))
            okButton.setOnClickListener(ThrottledClickListener(onClick = BitRateConfirmWrapper {
                dismiss()
                // A pick that returns to the starting rate, such as 64 to 128 and back to 64,
                // sends nothing.
                if (initialBitRate != selectedBitRate) {
                    listener?.onBitRateSelected(selectedBitRate)
                }
            }))

            formatGroup.let { group ->
                val bitRates = listOf(32, 64, 128)
                // Each label is the number followed by kbps, so 64 becomes 64kbps.
                val labels = bitRates.map { String.format("%dkbps", it) }
                bitRates.forEachIndexed { index, bitRate ->
                    val radioButton = LayoutInflater.from(hostActivity).inflate(
                        R.layout.rb_audio_format,
                        null,
                        false
                    ) as RadioButton
                    radioButton.id = bitRate
                    radioButton.text = labels[index]
                    group.addView(radioButton, RadioGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    // Runs after addView so the button with this id is already in the group when
                    // it is checked.
                    if (bitRate == selectedBitRate) group.check(bitRate)
                }
                group.setOnCheckedChangeListener { _, checkedId ->
                    selectedBitRate = checkedId
                }
            }
        }
    }
}
