/*
 * A view callback that hides the soft keyboard only when the fragment's activity has an EditText
 * focused; the passed view is ignored.
 */
package app.player.ui2

import android.view.View
import android.widget.EditText
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment

class KeyboardHider(
    private val fragment: PlaylistFragment
) : (View) -> Unit {

    override fun invoke(p1: View) {
        val focus = fragment.activity?.currentFocus
        if (focus is EditText) {
            AppUtils.hideKeyboard(focus)
        }
    }
}
