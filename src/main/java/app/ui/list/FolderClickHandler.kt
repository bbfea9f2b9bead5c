/*
 * Handles a tap on a folder row by making that row's type the adapter's selectedType and rebinding
 * all rows.
 */
package app.ui.list

import android.view.View
import ui.base.adapter.BaseViewHolder

class FolderClickHandler(
    private val holder: BaseViewHolder,
    private val adapter: FolderAdapter
) : (View) -> Unit {
    override fun invoke(view: View) {
        val index = holder.bindingAdapterPosition
        // bindingAdapterPosition can be -1 for a holder that is no longer bound, so the bounds
        // check skips such taps.
        if (index >= 0 && index < adapter.itemCount) {
            val newType = adapter.dataList[index].type
            if (newType != adapter.selectedType) {
                adapter.selectedType = newType
                adapter.notifyDataSetChanged()
            }
        }
    }
}
