/*
 * Wraps a view callback in a named function object that forwards each call.
 */
package app.ui.list

import android.view.View

class ViewClickForwarder(private val callback: (View) -> Unit) : (View) -> Unit {
    override fun invoke(view: View) = callback(view)
}
