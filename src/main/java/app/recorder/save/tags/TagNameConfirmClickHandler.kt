/*
 * Handles a click on an editable tag row. If the row is already the adapter's selected position,
 * it saves the typed name. Otherwise it selects that row and asks for it to be redrawn.
 */
package app.recorder.save.tags

import android.view.View
import app.ui.attrs.AppUtils
import app.ui.binding.EditorBinding

internal class TagNameConfirmClickHandler(
    private val adapter: TagEditAdapter,
    private val listener: TagEditAdapter.TagViewHolder, private val binding: EditorBinding
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val count = adapter.itemCount

        val itemPosition = listener.bindingAdapterPosition
        // Ignores holders with no valid position, such as -1 while unbound.
        if (itemPosition < 0 || itemPosition >= count) {
            return
        }


        // A click on the already selected row saves the edited name; otherwise that row becomes selected
        if (adapter.selectedPosition == listener.bindingAdapterPosition) {
            val newName = AppUtils.getTextOf(binding.tvTagName)

            val position = listener.bindingAdapterPosition
            listener.resetSelection()

            // A blank name ends editing without a rename, so the old name stays.
            if (newName.isBlank()) {
                return
            }

            val tag = adapter.tags[position].tag
            // The stored tag object is renamed in place before the listener is told.
            tag.name = newName

            adapter.listener?.onTagRenamed(tag)
        } else {
            adapter.selectedPosition = listener.bindingAdapterPosition
            adapter.notifyItemChanged(adapter.selectedPosition)
        }
    }
}
