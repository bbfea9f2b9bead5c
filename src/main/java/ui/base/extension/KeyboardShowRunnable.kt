package ui.base.extension

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * A runnable that forces the keyboard to show for a given view.
 */
class KeyboardShowRunnable(
    private val view: View
) : Runnable {

    /**
     * Focus is requested before showing so the keyboard attaches to this view.
     */
    override fun run() {
        // Request focus first
        view.requestFocus()

        // Show the keyboard
        val imm: InputMethodManager =
            view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

        // Shows the soft keyboard for this view; one already shown stays shown.
        imm.showSoftInput(
            view,
            InputMethodManager.SHOW_FORCED
        )
    }
}
