package app.core.common.click

import android.view.View

/**
 * Gives the player widget's buttons the app's throttled click listener.
 */
object CheckboxClickAction {

    /**
     * This only forwards to app.ui.base.click.ThrottledClickListener, whose class name the
     * function reuses.
     */
    fun ThrottledClickListener(forwardingClickListener: (View) -> Unit) =
        app.ui.base.click.ThrottledClickListener(forwardingClickListener)
}
