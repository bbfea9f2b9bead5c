/*
 * Turns any invocation into a click on the editor binding's root view.
 */
package app.recorder.save.tags

import android.view.View
import app.ui.binding.EditorBinding

internal class TickViewClickAction(val binding: EditorBinding) : Function1<View, Unit> {
    override fun invoke(view: View) {
        binding.root.performClick()
    }
}
