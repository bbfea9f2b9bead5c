/*
 * Click handler that only shows the "cannot change audio option while recording" toast and opens
 * no menu.
 */
package app.recorder.controls

import android.view.View
import com.elvemex.audiorecorder.R
import ui.base.extension.showToast

class AudioOptionLockedClick(private val fragment: RecorderFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        fragment.showToast(R.string.msg_can_not_change_audio_option_while_recording)
    }
}
