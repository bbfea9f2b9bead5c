/*
 * Offers a dialog for choosing a storage space limit in bytes from a fixed list, where zero means
 * unlimited, and reports the choice when it differs from the starting value. setupViews copies the
 * original into selected and builds one radio button per limit, with the list index as its id. The
 * group's change listener maps a checked id back to its limit. The OK handler compares that
 * selection with the original before notifying.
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
import app.ui.attrs.AppUtils
import app.ui.base.BaseViewBindingDialog
import app.ui.base.click.ThrottledClickListener
import app.ui.binding.SelectFileFormatDialogBinding
import com.elvemex.audiorecorder.R

class MinSpaceDialog(
    activity: FragmentActivity,
    private val original: Long,
    private val listener: OnSpaceLimitListener?
) : BaseViewBindingDialog<SelectFileFormatDialogBinding>(activity) {

    var selected: Long = 0L

    override fun createBinding(activity: Activity): ViewBinding =
        SelectFileFormatDialogBinding.inflate(LayoutInflater.from(activity), null, false)

    override fun setupViews() {
        // Resetting here means pressing OK without changing anything does not call the listener.
        selected = original

        binding?.run {
            // Order matters: each limit's position becomes its radio button id, e.g. 500 MB is id
            // 1 and holds 524,288,000 bytes.
            val limits = listOf(
                100L * 1024 * 1024,  // 100 MB
                500L * 1024 * 1024,  // 500 MB
                1L * 1024 * 1024 * 1024,  // 1 GB
                2L * 1024 * 1024 * 1024,  // 2 GB
                0L                   // Unlimited
            )

            titleView.text = hostActivity.getString(R.string.title_minimum_space)

            cancelButton.setOnClickListener(ThrottledClickListener {
                MinSpaceCancelClick { dismiss() }.invoke(it)
            })
            okButton.setOnClickListener(ThrottledClickListener {
                MinSpaceOkClick {
                    dismiss()
                    if (original != selected) {
                        listener?.onSpaceLimitChanged(selected)
                    }
                }.invoke(it)
            })

            formatGroup?.run {
                limits.forEachIndexed { index, limit ->
                    val radioButton = LayoutInflater.from(hostActivity)
                        .inflate(R.layout.rb_audio_format, null, false) as RadioButton
                    radioButton.id = index
                    val label: String = if (limit > 0L) {
                        AppUtils.formatSize(limit)
                    } else {
                        hostActivity.getString(R.string.txt_unlimited)
                    }
                    radioButton.text = label
                    addView(radioButton, RadioGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    // Only an exact byte match is preselected; an original value not in the list
                    // leaves every button unchecked.
                    if (limit == selected) check(index)
                }

                // This listener is attached after the buttons are built, so the initial check does
                // not pass through it; an id outside the list falls back to 0, the unlimited
                // value.
                setOnCheckedChangeListener { _, checkedId ->
                    selected = limits.getOrElse(checkedId) { 0L }
                }
            }
        }
    }

    interface OnSpaceLimitListener {
        fun onSpaceLimitChanged(limit: Long)
    }

    class MinSpaceCancelClick(private val callback: (View) -> Unit) : (View) -> Unit {
        override fun invoke(view: View) {
            callback(view)
        }
    }

    class MinSpaceOkClick(private val callback: (View) -> Unit) : (View) -> Unit {
        override fun invoke(view: View) {
            callback(view)
        }
    }
}
