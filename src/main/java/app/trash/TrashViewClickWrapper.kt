/*
 * This wraps a view click function and passes each click straight through to it.
 */
package app.trash

import android.view.View

class TrashViewClickWrapper(
    private val clickListener: (View) -> Unit
) : (View) -> Unit {
    override fun invoke(view: View) {
        this.clickListener(view)
    }
}
