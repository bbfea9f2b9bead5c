/*
 * Handles popup menu picks for recorder settings. The item id indexes listOptions, and actionType
 * chooses which setting that option's value updates. Echo removal, noise reduction and volume
 * write the preference, then publish a copy of the current state with only that field changed. The
 * time preset goes to the view model or, for negative values, opens TimePresetDialog with the
 * current preset.
 */
package app.recorder.controls

import android.view.MenuItem
import android.widget.PopupMenu

import app.dialog.recorder.TimePresetDialog
import app.splash.option.AudioOption

class MenuItemClickListener(
    private val owner: RecorderFragment,
    private val actionType: Int,
    private val listOptions: List<AudioOption>
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val state = owner.viewModel.resolveState()
        // The item id must be a valid index into listOptions, otherwise this throws
        // IndexOutOfBoundsException.
        val value = listOptions[item.itemId].value
        when (actionType) {
            // echo removal
            0 -> {
                // Any value other than Boolean true, including null, turns echo removal off.
                val require = value == true
                val out = owner.viewModel
                out.preference.echoRemoval = require
                out.stateLiveData.setValue(
                    state.copy(
                        echoRemoval = require
                    )
                )
            }

            // time preset; a negative value opens the custom preset dialog
            1 -> if (value is Int) {
                // Non-Int values fall through and change nothing.
                val timePresetVal = value.toInt()
                // Zero counts as a regular preset; only values like -1 open the dialog.
                if (timePresetVal >= 0) {
                    owner.viewModel.setTimePreset(timePresetVal)
                } else {
                    val context = owner.requireActivity()
                    val timePreset = state.timePreset
                    TimePresetDialog(context, timePreset, owner).show()
                }
            }

            // noise reduction
            2 -> {
                val nr = value == true
                val out = owner.viewModel
                out.preference.noiseReduction = nr
                out.stateLiveData.setValue(
                    state.copy(
                        noiseReduction = nr
                    )
                )
            }

            // speed
            3 -> {
                // The unchecked cast throws ClassCastException if the option's value is not a
                // Float.
                val sp = value as Float
                val out = owner.viewModel
                out.preference.increaseVolume = sp
                out.stateLiveData.setValue(
                    state.copy(
                        increaseVolume = sp
                    )
                )
            }
        }
        // Always reports the click as handled, even for an unmatched actionType.
        return true
    }
}
