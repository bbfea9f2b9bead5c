/*
 * Row select handler that either starts selection mode with only this record selected or, once
 * selection mode is on, toggles this record.
 */
package app.list.adapter

import android.view.View
import kotlin.jvm.internal.Lambda

class ItemSelectAction(val holder: RecordFileAdapter.RecordViewHolder, val adapter: RecordFileAdapter) :
  Lambda<Unit>(1), (View) -> Unit {

  override fun invoke(view: View) {
    val pos = holder.adapterPosition

    if (pos < 0 || pos >= adapter.itemCount) return

    val tag = adapter.getRecordAt(pos)

    if (!adapter.selectionMode) {
      val locked = adapter.predicate?.test(tag.file.fileId) == true

      // A locked record leaves the current selection unchanged.
      if (!locked) {
        adapter.selectedFileIds.clear()
        adapter.selectedFileIds.add(tag.file.fileId)
      }

      // The listener is still notified when the record is locked, and it receives the size of the
      // unchanged selection.
      adapter.selectionListener?.onSelectionChanged(true, adapter.selectedFileIds.size)
      adapter.startSelectionMode(false)
    } else {
      adapter.toggleSelection(tag, pos)
    }
  }

}
