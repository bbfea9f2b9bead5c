/*
 * Lets the user enter a time preset as a number plus a unit picked from a popup menu, and reports
 * it to the listener in seconds. setupViews turns the incoming seconds into the largest unit that
 * divides them evenly. timeUnitIndex is shared by the popup, the label and the save action, and
 * the save action multiplies the number back by the chosen unit. The listener is nullable and is
 * called only after input passes both checks.
 */
package app.dialog.recorder

import android.app.Activity
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import androidx.fragment.app.FragmentActivity
import app.ui.attrs.inputText
import app.ui.attrs.resolveColor
import app.ui.attrs.showMessage
import app.ui.base.BaseViewBindingDialog
import app.ui.base.click.ThrottledClickListener
import app.ui.binding.DialogTimePresetBinding
import com.elvemex.audiorecorder.R

class TimePresetDialog(
    activity: FragmentActivity,
    var presetValue: Int,
    val listener: OnPresetSavedListener?
) : BaseViewBindingDialog<DialogTimePresetBinding>(activity) {

    // Index into R.array.time_unit: 0 = seconds, 1 = minutes, 2 = hours
    var timeUnitIndex = 0

    override fun createBinding(activity: Activity): DialogTimePresetBinding = DialogTimePresetBinding.inflate(LayoutInflater.from(activity), null, false)

    interface OnPresetSavedListener {
        fun onPresetSaved(seconds: Int)
    }

    override fun setupViews() {
        val currentBinding = binding ?: return

        currentBinding.btnCancel.setOnClickListener(ThrottledClickListener { dismiss() })

        // Hours are tried before minutes, so the largest exact unit wins: 7200 shows 2 hours, 120
        // shows 2 minutes, and 90 stays 90 seconds.
        if (presetValue > 0) {
            if (presetValue % 3600 == 0) {
                presetValue /= 3600
                timeUnitIndex = 2
            } else if (presetValue % 60 == 0) {
                presetValue /= 60
                timeUnitIndex = 1
            }
            binding?.edtPreset?.setText(presetValue.toString())
        } else {
            // A zero or negative preset falls back to 30 minutes.
            timeUnitIndex = 1
            binding?.edtPreset?.setText("30")
        }

        updateTimeUnitLabel()

        currentBinding.tvTimeFormat.setOnClickListener(ThrottledClickListener { view ->
            val menu = PopupMenu(hostActivity, view, Gravity.BOTTOM)
            val units = hostActivity.resources.getStringArray(R.array.time_unit)
            val menuObj = menu.menu
            if (menuObj != null) {
                var idx = 0
                for (item in units) {
                    var displayText: CharSequence = item
                    // Highlight the currently selected unit
                    if (timeUnitIndex == idx) {
                        val span = SpannableStringBuilder()
                        val color = resolveColor(hostActivity, R.color.colorPrimary)
                        val start = span.length
                        span.append(item)
                        span.setSpan(ForegroundColorSpan(color), start, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                        displayText = span
                    }
                    // The array position serves as both the item id and the order, so the click
                    // listener can store itemId directly as the new timeUnitIndex.
                    menuObj.add(Menu.NONE, idx, idx, displayText)
                    idx++
                }
            }
            menu.setOnMenuItemClickListener { menuItem ->
                timeUnitIndex = menuItem.itemId
                updateTimeUnitLabel()
                true
            }
            menu.show()
        })

        val saveAction = TimePresetSaveAction(currentBinding, this)
        currentBinding.btnSave.setOnClickListener(ThrottledClickListener { saveAction(it) })
    }

    fun updateTimeUnitLabel() {
        val units = hostActivity.resources.getStringArray(R.array.time_unit)
        // Indexing the array throws if timeUnitIndex falls outside time_unit, so the value must
        // always stay a valid position.
        binding?.tvTimeFormat?.text = units[timeUnitIndex]
    }

    private class TimePresetSaveAction(
        private val binding: DialogTimePresetBinding,
        private val dialog: TimePresetDialog
    ) : (View) -> Unit {
        override fun invoke(view: View) {
            val inputStr = binding.edtPreset.inputText()
            var valueInt = if (inputStr.isBlank()) {
                0
            } else {
                // Any parse failure, such as letters or a number too large for Int, falls back to
                // 0, and the non-positive check below then rejects it.
                try {
                    inputStr.toInt()
                } catch (e: Exception) {
                    0
                }
            }

            // Convert the entered value to seconds
            val index = dialog.timeUnitIndex
            // Index 0 leaves the value as seconds, while a larger unit scales it; e.g. 5 with
            // index 2 becomes 18000.
            if (index != 1) {
                if (index == 2) {
                    valueInt *= 3600
                }
            } else {
                valueInt *= 60
            }

            // Blank input is checked before the positive check, so an empty field shows its own
            // message rather than the positive-time one.
            if (inputStr.isBlank()) {
                dialog.hostActivity.showMessage(R.string.msg_enter_file_prefix)
            } else if (valueInt <= 0) {
                dialog.hostActivity.showMessage(R.string.msg_please_enter_positive_time)
            } else {
                dialog.dismiss()
                dialog.listener?.onPresetSaved(valueInt)
            }
        }
    }
}
