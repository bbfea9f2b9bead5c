/*
 * Forwards each click unchanged to the wrapped function, passing the same view.
 */
package app.player.ui2

import android.view.View

class ClickWrapper(private val function: (View) -> Unit) : (View) -> Unit {
    override fun invoke(view: View) {
        function(view)
    }
}
