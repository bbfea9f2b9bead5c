/*
 * Passes each View it is invoked with straight to the wrapped callback.
 */
package app.recorder.save.tags

import android.view.View

internal class ClickCallbackForwarderC(private val callback: Function1<View, Unit>) :
    Function1<View, Unit> {
    override fun invoke(it: View) = callback(it)
}
