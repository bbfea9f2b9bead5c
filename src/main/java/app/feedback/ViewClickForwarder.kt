/*
 * Passes each click straight to the wrapped action, adding nothing else.
 */
package app.feedback

import android.view.View

class ViewClickForwarder(private val action: Function1<View, Unit>) : Function1<View, Unit> {

    override fun invoke(p1: View) = action(p1)
}
