/*
 * This adapts a click function and hands each view click directly to it.
 */
package app.ui.click

import android.view.View

class ViewClickAdapter(private val clickListener: (View) -> Unit) :
    (View) -> Unit {
    override fun invoke(view: View) {
        clickListener(view)
    }
}
