/*
 * Function1 wrapper whose invoke calls the stored callback with the given view.
 */
package app.player.ui2

import android.view.View

internal class ViewCallbackAdapter3(
    private val callback: (android.view.View) -> Unit
) : Function1<android.view.View, Unit> {
    override fun invoke(view: View) {
        callback(view)
    }
}
