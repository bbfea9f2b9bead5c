/*
 * Forwards the clicked view to the stored callback and does nothing else.
 */
package app.recorder.controls

import android.view.View

class ForwardingClickAction(private val callback: (View) -> Unit) : (View) -> Unit {
    override fun invoke(view: View) {
        callback(view)
    }
}
