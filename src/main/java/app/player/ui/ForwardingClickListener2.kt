/*
 * Forwards each clicked view unchanged to the wrapped function, cast to take Views.
 */
package app.player.ui

import android.view.View

class ForwardingClickListener2(val receiver: Function1<*, Unit>) :
    Function1<View, Unit> {
    override fun invoke(view: View) {
        (receiver as Function1<View, Unit>).invoke(view)
    }
}
