/*
 * Passes each click straight to the wrapped callback, as a named type.
 */
package app.ui.list

import android.view.View

class ViewClickWrapper(private val callback: (View) -> Unit) : (View) -> Unit {
    override fun invoke(view: View) = callback(view)
}
