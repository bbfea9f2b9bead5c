/*
 * Clears the search field's text whenever the view it is attached to is clicked.
 */
package app.player.ui2

import android.view.View
import app.ui.binding.HomeFragmentBinding

class ClearSearchClickListener(private val binding: HomeFragmentBinding) :
        (View) -> Unit {
    override fun invoke(view: View) {
        binding.edtSearch.setText("")
    }
}
