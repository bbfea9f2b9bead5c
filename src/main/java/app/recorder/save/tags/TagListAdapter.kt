/*
 * Shows tags as rows, each with a label, a selection icon and a divider, and keeps the ids of the
 * selected tags. The caller sets the ids through setSelectedIds. Each bind shows the icon only for
 * selected tags, and selectedTags filters the current list by those ids. A new TagClickListener is
 * attached to each row on every bind.
 */
package app.recorder.save.tags

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAudioBinding as ItemTagBinding
import com.elvemex.audiorecorder.record.TagModel

class TagListAdapter(
    listTag: List<TagModel>
) :
    RecyclerView.Adapter<TagListAdapter.TagViewHolder>() {


    interface TagActionListener {
        fun onTagDeleteClicked(tagDto: TagModel)

        fun onTagRenamed(tagDto: TagModel)
    }

    var tags: List<TagModel> = listTag


    var selectedIds: ArrayList<Long> = arrayListOf()
        private set

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val itemView: ItemTagBinding = ItemTagBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return TagViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        val tag = tags[position]

        holder.binding.label.text = tags[position].name ?: ""

        holder.binding.root.setOnClickListener(TagClickListener(this, holder))

        // Label clicks are replayed as row clicks, so both reach the same listener.
        holder.binding.label.setOnClickListener {
            holder.binding.root.performClick()
        }

        // Alpha 0 hides the icon but keeps its space in the row.
        holder.binding.icon.alpha = if (selectedIds.contains(tag.tagId)) 1f else 0f

        // With 3 tags, only position 2 gets an invisible divider.
        holder.binding.divider.visibility = if (position == itemCount - 1) {
            View.INVISIBLE
        } else {
            View.VISIBLE
        }
    }

    override fun getItemCount(): Int {
        return tags.size
    }

    val selectedTags: List<TagModel>
        get() = tags.filter { tag ->
            return@filter selectedIds.contains(tag.tagId)
        }

    inner class TagViewHolder(val binding: ItemTagBinding) : RecyclerView.ViewHolder(binding.getRoot())

    fun setSelectedIds(tags: LongArray) {
        /**
         * Stores a copy, and rows already bound change only when they are bound again.
         */
        selectedIds = ArrayList(tags.toList())
    }
}
