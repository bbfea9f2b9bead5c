/*
 * Lists tags with their file counts in a RecyclerView, in one of two modes. In edit mode each row
 * has edit and delete buttons; otherwise the whole row gets a click listener, and a tick icon
 * shows whether the tag id is in selectedIds. selectedPosition marks the single row being renamed:
 * only that row's name field is focusable, shows the tick button and opens the keyboard, while
 * other rows hide it. Click handlers are built on each bind and receive the adapter and holder, so
 * they can change this shared state and refresh rows.
 */
package app.recorder.save.tags

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.record.TagWithAudioRecord
import app.ui.attrs.AppUtils
import app.ui.binding.EditorBinding
import app.ui.base.click.ThrottledClickListener
import ui.base.extension.KeyboardShowRunnable

class TagEditAdapter(
    var tags: List<TagWithAudioRecord>,
    private var isEditMode: Boolean
) : RecyclerView.Adapter<TagEditAdapter.TagViewHolder>() {

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * -1 means no row is being renamed; any other value is the adapter position whose field is
     * editable.
     */
    var selectedPosition = -1

    /**
     * Holds the ids of ticked tags; entries may be null, and a row's tick is opaque only when its
     * tag id is in this list.
     */
    var selectedIds: java.util.ArrayList<Long?> = arrayListOf()
    var listener: TagListAdapter.TagActionListener? = null

    inner class TagViewHolder(val binding: EditorBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Leaves rename mode only if this holder is the selected row, then hides the keyboard and
         * rebinds the row so it shows the edit icon again and is no longer focusable.
         */
        fun resetSelection() {
            if (selectedPosition == bindingAdapterPosition) {
                selectedPosition = -1
                AppUtils.hideKeyboard(binding.tvTagName)
                notifyItemChanged(bindingAdapterPosition)
            }
        }
    }

    override fun getItemCount() = tags.size

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val item = tags[position]
        with(holder.binding) {
            tvTagName.setText(item.tag.name ?: "")

            if (selectedPosition == position) {
                tvTagName.postOnAnimationDelayed(KeyboardShowRunnable(tvTagName), 300)
            } else {
                AppUtils.hideKeyboard(tvTagName)
                val tickAction = TickViewClickAction(holder.binding)
                tvTagName.setOnClickListener(ThrottledClickListener(onClick = tickAction))
            }

            tvTagName.isFocusable = selectedPosition == position
            tvTagName.isFocusableInTouchMode = selectedPosition == position

            if (isEditMode) {
                val editAction = TagNameConfirmClickHandler(this@TagEditAdapter, holder, holder.binding)
                btnEdit.setOnClickListener(ThrottledClickListener(onClick = editAction))
                val deleteAction = TagDeleteClickHandler(holder, this@TagEditAdapter)
                btnDelete.setOnClickListener(ThrottledClickListener(onClick = deleteAction))
            } else {
                root.setOnClickListener(TagItemClickListener(this@TagEditAdapter, holder))
            }
            tvTagName.setOnEditorActionListener(EditorActionListener(holder.binding))

            labelText.isVisible = true
            // Shows the file count in brackets; for example, 4 files gives (4).
            labelText.text = String.format("(%d)", item.totalFile)
            iconThree.alpha = if (selectedIds.contains(item.tag.tagId)) 1f else 0f

            // Hides the divider under the last row only; with 5 rows, that is position 4.
            divider.isInvisible = position == this@TagEditAdapter.itemCount - 1
            if (position == selectedPosition) {
                btnEdit.setImageResource(R.drawable.ic_tick)// for tick icon
            } else {
                btnEdit.setImageResource(R.drawable.ic_edit)// for edit icon
            }
            groupOptions.isVisible = isEditMode
            iconThree.isVisible = !isEditMode
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return TagViewHolder(
            EditorBinding.bind(inflater.inflate(R.layout.item_edit_tag, parent, false))
        )
    }

}
