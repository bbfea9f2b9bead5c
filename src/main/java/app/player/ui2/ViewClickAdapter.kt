/*
 * Wraps a view callback as a function object, forwarding each view unchanged.
 */
package app.player.ui2

import android.view.View

class ViewClickAdapter(
    val callback: (View) -> Unit
) : (View) -> Unit {

    override fun invoke(p1: View) {
        callback(p1)
    }
}
