/*
 * This flips a settings row's switch on click and tells the row's listener the new checked state.
 */
package app.ui.click

import android.view.View
import com.elvemex.audiorecorder.settings.widget.SettingSwitchItemRow

class SwitchRowClickListener(private val row: SettingSwitchItemRow) :
    (View) -> Unit {
    override fun invoke(view: View) {
        // This stays false when the row has no binding or toggle, so the listener still gets
        // false.
        var updated = false
        row.binding?.toggle?.let { toggle ->
            toggle.isChecked = !toggle.isChecked
            updated = toggle.isChecked
        }
        row.checkedChangeListener?.onCheckedChanged(updated)
    }
}
