/*
 * Click handler that calls the fragment's showPopupMenu with the clicked view and index 2.
 */
package app.recorder.controls

import android.view.View

class AudioOptionThirdClick(private val fragment: RecorderFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.showPopupMenu(view, 2)
    }
}
