/*
 * Forwards every view it receives to the callback given at construction.
 */
package app.player.ui2

import android.view.View

internal class ViewCallbackAdapter6(
    private val callback: (android.view.View) -> Unit
) : Function1<android.view.View, Unit> {
    override fun invoke(view: View) {
        callback(view)
    }
}
