/*
 * Wraps a click callback so it forwards each clicked view unchanged.
 */
package app.feedback

import android.view.View

class RateLaterClick(private val onClick: (View) -> Unit): (View) -> Unit {
    override fun invoke(view: View) {
        onClick(view)
    }
}
