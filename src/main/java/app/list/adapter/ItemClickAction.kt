/*
 * Row click handler that ignores stale positions and records the adapter's predicate marks as
 * locked, then either toggles selection in trash or reports the record when selection mode is off.
 */
package app.list.adapter

import android.view.View
import kotlin.jvm.internal.Lambda

class ItemClickAction(val holder: RecordFileAdapter.RecordViewHolder, val adapter: RecordFileAdapter) :
  Lambda<Unit>(1), (View) -> Unit {

  override fun invoke(view: View) {
    val pos = holder.adapterPosition

    // adapterPosition is negative while the holder is unbound.
    if (pos < 0 || pos >= adapter.itemCount) return

    val tag = adapter.getRecordAt(pos)
    val locked = adapter.predicate?.test(tag.file.fileId) == true

    if (locked) return

    if (adapter.inTrash) adapter.toggleSelection(tag, pos)
    else if (!adapter.selectionMode) adapter.actionListener?.onRecordSelected(adapter.getRecordAt(pos))
  }

}
