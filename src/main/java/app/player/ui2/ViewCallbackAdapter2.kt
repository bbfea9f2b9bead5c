/*
 * Adapts a view lambda to Function1, forwarding every view to it unchanged.
 */
package app.player.ui2

import android.view.View

internal class ViewCallbackAdapter2(
    private val callback: (android.view.View) -> Unit
) : Function1<android.view.View, Unit> {
    override fun invoke(view: View) {
        callback(view)
    }
}
