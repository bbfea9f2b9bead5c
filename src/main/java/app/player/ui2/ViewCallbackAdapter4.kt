/*
 * Delegates each invoke to the wrapped view callback with the same view.
 */
package app.player.ui2

import android.view.View

internal class ViewCallbackAdapter4(
    private val callback: (android.view.View) -> Unit
) : Function1<android.view.View, Unit> {
    override fun invoke(view: View) {
        callback(view)
    }
}
