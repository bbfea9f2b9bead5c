package app.recorder.controls

import android.view.View
import android.widget.Toast
import com.elvemex.audiorecorder.R
import ui.base.extension.showToast

/**
 * When isOutOfSpace() is true, this only shows a toast; otherwise it opens the save-or-delete
 * dialog as forced.
 */
class MinimumSpaceToggleClick(private val fragment: RecorderFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        if (fragment.isOutOfSpace()) {
            fragment.showToast(R.string.msg_require_minimum_space, Toast.LENGTH_LONG)
        } else {
            fragment.showSaveOrDeleteDialog(forced = true)
        }
    }
}
