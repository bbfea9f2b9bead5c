/*
 * Wraps a (View) -> Unit handler and forwards each press to it.
 */
package app.player.ui2

import android.view.View

internal class ViewPressRelay(private val handler: (View) -> Unit) : (View) -> Unit {
	override fun invoke(view: View) = handler(view)
}
