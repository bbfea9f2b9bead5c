/*
 * Wraps a view callback as a Function1 that passes each view straight through.
 */
package app.player.ui2

import android.view.View

internal class ViewCallbackAdapter1(
    private val callback: (android.view.View) -> Unit
) : Function1<android.view.View, Unit> {
    override fun invoke(view: View) {
        callback(view)
    }
}
