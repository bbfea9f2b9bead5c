/*
 * Click handler that opens popup menu 3 only when the preferred file extension is mp3, and
 * otherwise shows a not-available toast.
 */
package app.recorder.controls

import android.view.View
import com.elvemex.audiorecorder.R
import app.prefs.AppPreferences
import ui.base.extension.showToast

class VolumeBoostClick(private val fragment: RecorderFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // A null preference falls back to AppPreferences.defaultFormat. The comparison below is
        // exact and case-sensitive.
        val currentFileExtension = fragment.viewModel.preference.fileExtension ?: AppPreferences.defaultFormat
        // currently only support boost mp3 file
        if (currentFileExtension == "mp3") {
            fragment.showPopupMenu(view, 3)
        } else
            fragment.showToast(R.string.msg_increase_volume_not_available)
    }
}
