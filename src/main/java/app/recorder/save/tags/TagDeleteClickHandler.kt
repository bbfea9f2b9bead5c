/*
 * Clears the holder's selection, then passes the holder's tag to the adapter's listener, if there
 * is one, but only when the holder's position is inside the adapter.
 */
package app.recorder.save.tags

import android.view.View

internal class TagDeleteClickHandler(
    private val listener: TagEditAdapter.TagViewHolder,
    private val adapter: TagEditAdapter
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        listener.resetSelection()

        val tagsSize = adapter.itemCount

        val selectedIndex = listener.bindingAdapterPosition

        // An unbound holder reports position -1, and a stale one may point past the end.
        if (selectedIndex < 0 || selectedIndex >= tagsSize) {
            return
        }

        adapter.listener?.onTagDeleteClicked(adapter.tags[listener.bindingAdapterPosition].tag)
    }
}
