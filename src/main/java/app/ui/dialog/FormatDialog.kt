/*
 * Shows a radio list of audio formats and reports a changed choice to the listener when OK is
 * pressed. The current choice is held as a lowercase extension string in selectedFormat, which
 * starts as initFileFormat. setupViews builds one radio button per entry of listFormat, checks the
 * one matching that string, and then attaches FormatSelectionListener to the group. On OK the
 * string is mapped back to an AudioFormat constant and passed on only if it differs from the
 * starting value.
 */
package app.ui.dialog

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding
import app.audio.recorder.format.AudioFormat
import app.ui.base.BaseViewBindingDialog
import app.ui.base.click.ThrottledClickListener
import app.ui.binding.SelectFileFormatDialogBinding
import com.elvemex.audiorecorder.R

class FormatDialog(
    activity: FragmentActivity,
    val initFileFormat: String,
    val listFormat: ArrayList<AudioFormat>,
    private val listener: FormatSelectedListener?
) :
    BaseViewBindingDialog<ViewBinding>(activity) {
    /**
     * Holds extension strings such as "mp3". OK and the initial check both map it through the same
     * five-way when, so any other string gives no checked button and no callback.
     */
    var selectedFormat: String

    init {
        selectedFormat = initFileFormat
    }

    interface FormatSelectedListener {
        fun onFormatSelected(format: AudioFormat)
    }

    public override fun createBinding(activity: Activity): ViewBinding {
        return SelectFileFormatDialogBinding.inflate(LayoutInflater.from(activity), null, false)
    }

    public override fun setupViews() {
        val binding = this.binding as SelectFileFormatDialogBinding?
        if (binding != null) {
            binding.cancelButton.setOnClickListener(ThrottledClickListener({ dismiss() }))
            // The dialog is dismissed before the listener runs. An unchanged choice such as "mp3"
            // to "mp3" reports nothing, while "mp3" to "wav" passes AudioFormat.WAV.
            binding.okButton.setOnClickListener(ThrottledClickListener({
                dismiss()
                if (initFileFormat != selectedFormat) {
                    val format = when (selectedFormat) {
                        "wav" -> AudioFormat.WAV
                        "aac" -> AudioFormat.AAC
                        "m4a" -> AudioFormat.M4A
                        "mp3" -> AudioFormat.MP3
                        "3gp" -> AudioFormat.THREEGP
                        else -> null
                    }
                    if (format != null) {
                        listener?.onFormatSelected(format)
                    }
                }
            }))
            binding.let {
                it.formatGroup?.let { radioGroup ->
                    val currentFormat = when (selectedFormat) {
                        "wav" -> AudioFormat.WAV
                        "aac" -> AudioFormat.AAC
                        "m4a" -> AudioFormat.M4A
                        "mp3" -> AudioFormat.MP3
                        "3gp" -> AudioFormat.THREEGP
                        else -> null
                    }

                    val size = listFormat.size
                    for (i in 0 until size) {
                        val format: AudioFormat = listFormat[i]
                        val radioButton = LayoutInflater.from(this.hostActivity)
                            .inflate(R.layout.rb_audio_format, null, false) as RadioButton
                        // The button id is its index in listFormat, so id 2 refers to
                        // listFormat[2].
                        radioButton.setId(i)
                        // quality label chosen by the format
                        val hint = when (format) {
                            AudioFormat.WAV, AudioFormat.M4A -> hostActivity.getString(R.string.good)
                            AudioFormat.THREEGP -> hostActivity.getString(R.string.beat)
                            else -> hostActivity.getString(R.string.medium)
                        }
                        val text: String = String.format("%s (%s)", format.label, hint)
                        radioButton.setText(text)
                        radioGroup.addView(
                            radioButton,
                            RadioGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                        // Enum constants are singletons, so the identity comparison matches the
                        // same entry. If currentFormat is null, no button is checked.
                        if (format === currentFormat) {
                            radioGroup.check(radioButton.getId())
                        }
                    }
                    // This listener is registered after the loop, so the check() calls made while
                    // building the buttons are not delivered to it.
                    radioGroup.setOnCheckedChangeListener(FormatSelectionListener(this))
                }
            }
        }
    }
}
