/*
 * Shows a dialog of seven text rows, each of which closes the dialog and then reports a fixed
 * integer code to an optional listener. The codes sent are 1, 3, 4, 5, 6, 7 and 9, so 2 and 8
 * never reach the listener.
 */
package app.player.rename

import android.app.Activity
import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import app.ui.base.BaseViewBindingDialog
import app.ui.base.click.ThrottledClickListener
import app.ui.binding.StatsGridBinding
import com.elvemex.audiorecorder.R

class RecordOptionsDialog(
    activity: FragmentActivity,
    val listener: OptionSelectedListener?
) : BaseViewBindingDialog<StatsGridBinding>(activity) {

    override fun setupViews() {
        // If binding is null no click listeners are set, and every row does nothing.
        binding?.run {
            // Each handler calls dismiss before the listener, so the listener runs after the
            // dialog has started closing.
            firstText.setOnClickListener(ThrottledClickListener{
                dismiss()
                listener?.onOptionSelected(1) })

            secondText.setOnClickListener(ThrottledClickListener{
                dismiss()
                listener?.onOptionSelected(3) })

            thirdText.setOnClickListener(ThrottledClickListener{
                dismiss()
                listener?.onOptionSelected(4) })

            fourthText.setOnClickListener(ThrottledClickListener{
                dismiss()
                listener?.onOptionSelected(5) })

            fifthText.setOnClickListener(ThrottledClickListener{
                dismiss()
                listener?.onOptionSelected(6) })

            sixthText.setOnClickListener(ThrottledClickListener{
                dismiss()
                listener?.onOptionSelected(7) })

            seventhText.setOnClickListener(ThrottledClickListener{
                dismiss()
                listener?.onOptionSelected(9) })
        }
    }

    override fun createBinding(activity: Activity): StatsGridBinding {
        // With a null parent, the root view's layout params from the XML are not applied.
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_record_options, null, false)

        return StatsGridBinding.bind(view)
    }

    /**
     * As a fun interface it can be passed as a lambda, for example { option -> ... }.
     */
    fun interface OptionSelectedListener {
        fun onOptionSelected(option: Int)
    }
}
