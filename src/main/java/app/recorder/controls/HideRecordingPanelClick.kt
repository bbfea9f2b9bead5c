/*
 * Click handler that asks the fragment for the save-or-delete dialog with forced set to false.
 */
package app.recorder.controls

import android.view.View

class HideRecordingPanelClick(private val fragment: RecorderFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.showSaveOrDeleteDialog(forced = false)
    }
}
