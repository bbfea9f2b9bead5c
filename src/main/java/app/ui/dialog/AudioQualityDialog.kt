/*
 * Shows a single-choice dialog of four audio quality levels, 1 to 4, built as radio buttons in the
 * SelectFileFormatDialogBinding layout with its title set to the audio quality string. setupViews
 * wires the cancel and OK buttons and fills the radio group. Each button's id is its quality
 * value, so the group's checked id is copied straight into selectedQuality. OK dismisses the
 * dialog and calls QualityListener only when the choice differs from initialQuality. Cancel only
 * dismisses.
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

class AudioQualityDialog(
    activity: FragmentActivity,
    private val initialQuality: Int,
    private val listener: QualityListener?
) : BaseViewBindingDialog<ViewBinding>(activity) {

    interface QualityListener {
        fun onQualitySelected(quality: Int)
    }

    /**
     * Starts at initialQuality and changes on each check change; a value outside 1 to 4 leaves no
     * button checked until the user picks one.
     */
    var selectedQuality = initialQuality

    private class QualityCancelWrapper(private val callback: (View) -> Unit) : (View) -> Unit {
        override fun invoke(view: View) = callback(view)
    }

    private class QualityConfirmWrapper(private val callback: (View) -> Unit) : (View) -> Unit {
        override fun invoke(view: View) = callback(view)
    }

    override fun createBinding(activity: Activity): ViewBinding {
        return SelectFileFormatDialogBinding.inflate(LayoutInflater.from(activity), null, false)
    }

    override fun setupViews() {
        (binding as SelectFileFormatDialogBinding?)?.apply {
            titleView.apply { text = hostActivity.getString(R.string.title_audio_quality) }
            cancelButton.setOnClickListener(ThrottledClickListener(onClick = QualityCancelWrapper { dismiss() }))
            okButton.setOnClickListener(ThrottledClickListener(onClick = QualityConfirmWrapper {
                dismiss()
                // The choice is compared against initialQuality, so starting at 2, picking 3 and
                // then 2 again sends no callback.
                if (initialQuality != selectedQuality) {
                    listener?.onQualitySelected(selectedQuality)
                }
            }))

            formatGroup.let { group ->
                val qualities = listOf(1, 2, 3, 4)
                // Labels are read by index, so the array needs at least four entries or
                // labels[index] throws.
                val labels = hostActivity.resources.getStringArray(R.array.audio_quality)
                qualities.forEachIndexed { index, quality ->
                    val radioButton = LayoutInflater.from(hostActivity).inflate(
                        R.layout.rb_audio_format,
                        null,
                        false
                    ) as RadioButton
                    // Using the quality as the view id lets group.check(quality) find this button
                    // and makes checkedId equal the quality.
                    radioButton.id = quality
                    radioButton.text = labels[index]
                    group.addView(radioButton, RadioGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
                    if (quality == selectedQuality) group.check(quality)
                }
                group.setOnCheckedChangeListener { _, checkedId -> selectedQuality = checkedId }
            }
        }
    }
}
