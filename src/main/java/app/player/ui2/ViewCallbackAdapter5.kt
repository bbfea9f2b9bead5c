/*
 * Wraps a view callback so it can be passed where a Function1 is expected.
 */
package app.player.ui2

import android.view.View

internal class ViewCallbackAdapter5(
    private val callback: (android.view.View) -> Unit
) : Function1<android.view.View, Unit> {
    override fun invoke(view: View) {
        callback(view)
    }
}
