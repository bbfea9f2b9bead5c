/*
 * Handles a tap on a language row by switching the selection and rebinding only the previous row
 * and the new one.
 */
package app.ui.list

import android.view.View
import ui.base.adapter.BaseViewHolder

class LanguageClickHandler(
    private val holder: BaseViewHolder,
    private val adapter: LanguageAdapter
) : (View) -> Unit {
    override fun invoke(view: View) {
        val index = holder.bindingAdapterPosition
        if (index >= 0 && index < adapter.itemCount) {
            val newLang = adapter.dataList[index]
            if (newLang != adapter.selectedLanguage) {
                adapter.selectedLanguage = newLang
                val oldPos = adapter.selectedPosition
                adapter.selectedPosition = index
                // Moving from row 0 to row 2 refreshes rows 0 and 2, and both recompute isChecked
                // from selectedLanguage.
                if (oldPos >= 0) adapter.notifyItemChanged(oldPos)
                adapter.notifyItemChanged(adapter.selectedPosition)
            }
        }
    }
}
