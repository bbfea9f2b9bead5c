/*
 * Forwards each invocation with a View to the wrapped callback, unchanged.
 */
package app.recorder.save.tags

import android.view.View

internal class ClickCallbackForwarderB(private val callback: Function1<View, Unit>) :
    Function1<View, Unit> {
    override fun invoke(it: View) = callback(it)
}
