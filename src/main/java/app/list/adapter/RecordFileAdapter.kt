/*
 * Shows recordings in a RecyclerView with search, tag filtering, multi-selection and a one-time
 * highlight fade. The full source list lives in records, and RecordFilter narrows it by tag ids
 * and then by name, submitting the result so that currentList holds only the visible rows.
 * Selection is kept as file ids in selectedFileIds, so it survives filtering. toggleSelection,
 * clearSelection and startSelectionMode update selectionMode and report through SelectionListener,
 * and every list change is passed to RecordsListener. Click handlers resolve the row from the
 * holder's adapter position at tap time.
 */
package app.list.adapter

import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.attrs.AppUtils
import app.ui.base.click.ThrottledClickListener
import app.ui.playlist.listener.RecordActionListener
import app.ui.playlist.listener.RecordsListener
import com.elvemex.audiorecorder.R
import app.ui.binding.ItemDetailBinding as ItemRecordFileBinding
import com.elvemex.audiorecorder.record.AudioRecordWithTag

class RecordFileAdapter(
    listRecord: List<AudioRecordWithTag>, isInTrash: Boolean
) : ListAdapter<AudioRecordWithTag, RecordFileAdapter.RecordViewHolder>(
    AudioTagDiffHolder.DIFF_CALLBACK
), Filterable {
    /**
     * Unfiltered source list; the filter always reads from here, never from currentList, so
     * clearing a search brings back every record.
     */
    var records: List<AudioRecordWithTag> = listRecord
    var inTrash: Boolean = isInTrash
    var selectionMode = false
    /**
     * The row whose fileId equals this value gets the selected-grey background even when it is not
     * selected.
     */
    var playingFileId = 0L
    /**
     * Only the row with this fileId shows the animated background, and it fades only while
     * hasAnimated is false.
     */
    var highlightedFileId = 0L
    var selectedTagIds: List<Long> = ArrayList()
    val selectedFileIds = ArrayList<Long>()
    var listListener: RecordsListener? = null
    var actionListener: RecordActionListener? = null
    var selectionListener: SelectionListener? = null
    var predicate: FileIdPredicate? = null
    var animator: ObjectAnimator? = null
    var hasAnimated = false

    /**
     * Row ids are file ids, so two items that share a fileId report the same id.
     */
    override fun getItemId(position: Int): Long = currentList[position].file.fileId

    override fun getFilter(): Filter = RecordFilter()

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val record = currentList[position]
        val binding = holder.binding
        val file = record.file
        val context = binding.root.context
        // Rows in the trash hide the more and delete buttons and the backup icon.
        binding.btnMore.visibility = if (!inTrash) View.VISIBLE else View.GONE
        binding.btnDelete.visibility = if (!inTrash) View.VISIBLE else View.GONE
        binding.imgBackup.visibility = if (file.backup == 1 && !inTrash) View.VISIBLE else View.GONE
        binding.animatedBackgroundView.visibility =
            if (file.fileId == highlightedFileId) View.VISIBLE else View.GONE
        // The first bind that shows a highlighted row sets hasAnimated, so later rebinds of that
        // row skip the fade until the flag is set back to false.
        if (AppUtils.isVisible(binding.animatedBackgroundView) && !hasAnimated) {
            hasAnimated = true
            binding.animatedBackgroundView.alpha = 1f
            binding.animatedBackgroundView.visibility = View.VISIBLE
            // Fades the highlight from alpha 1 to 0 over 6000 ms.
            animator = ObjectAnimator.ofFloat(binding.animatedBackgroundView, "alpha", 1f, 0f).setDuration(6000L)
            animator?.start()
        }
        binding.checkbox.isSelected = selectedFileIds.contains(record.file.fileId)
        binding.tvName.text = file.fileName
        binding.tvDuration.text = file.stringDuration
        // Trash rows show updatedAt with the full month name; other rows show createAt with the
        // short month name.
        binding.tvCreatedAt.text =
            if (!inTrash) file.createAt?.let { AppUtils.capitalize(AppUtils.formatDate(it, "MMM dd, HH:mm")) } ?: ""
            else file.updatedAt?.let { AppUtils.capitalize(AppUtils.formatDate(it, "MMMM dd, HH:mm")) } ?: ""
        binding.tvFileSize.text = file.fileSize?.let { AppUtils.formatFileSize(it) } ?: ""
        // Tags are joined with "; ", so tags A and B give "A; B"; null tags give a null text.
        binding.tvTags.text = record.tags?.joinToString(
            separator = "; ",
            transform = TagNameExtractor
        )
        // && binds tighter than ||, so the row is grey when it is selected with a visible
        // checkbox, or when it is the playing file.
        if (AppUtils.isVisible(binding.checkbox) && binding.checkbox.isSelected || playingFileId == file.fileId) {
            binding.root.setBackgroundColor(AppUtils.resolveColor(context, R.color.selected_grey))
        } else {
            binding.root.setBackgroundColor(Color.TRANSPARENT)
        }
        binding.btnMore.setOnClickListener(ThrottledClickListener {
            val pos = holder.adapterPosition
            if (pos !in 0..<itemCount) return@ThrottledClickListener
            actionListener?.onRecordOptions(getItem(pos))
        })
        binding.btnDelete.setOnClickListener(ThrottledClickListener {
            val pos = holder.adapterPosition
            if (pos !in 0..<itemCount) return@ThrottledClickListener
            actionListener?.onRecordDeleted(getItem(pos))
        })
        binding.btnTts.setOnClickListener(ThrottledClickListener {
            val pos = holder.adapterPosition
            if (pos !in 0..<itemCount) return@ThrottledClickListener
            actionListener?.onRecordTts(getItem(pos))
        })
        binding.root.setOnClickListener(ThrottledClickListener {
            val pos = holder.adapterPosition
            if (pos !in 0..<itemCount) return@ThrottledClickListener
            val clicked = getItem(pos)
            // Outside selection mode, ItemClickAction tests the predicate and plays an unlocked
            // record.
            if (selectionMode) toggleSelection(clicked, pos)
            else ItemClickAction(holder, this).invoke(it)
        })
        // A long press starts selection mode with this record, or toggles it during selection.
        binding.root.setOnLongClickListener { ItemSelectAction(holder, this).invoke(it); true }
        binding.checkbox.setOnClickListener(ThrottledClickListener {
            val pos = holder.adapterPosition
            if (pos !in 0..<itemCount) return@ThrottledClickListener
            toggleSelection(getItem(pos), pos)
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_record_file, parent, false)
        val binding = ItemRecordFileBinding.bind(view)
        return RecordViewHolder(binding)
    }

    /**
     * Called after a submitted list is committed; the listener receives the visible list together
     * with the current selection mode.
     */
    override fun onCurrentListChanged(
        previousList: List<AudioRecordWithTag>, currentList: List<AudioRecordWithTag>
    ) {
        listListener?.onRecordsChanged(currentList, selectionMode)
    }

    /**
     * Adds the id when absent and removes it when present. If the set is then empty, selection
     * ends: for example, selecting {5} and tapping record 5 again calls clearSelection.
     */
    fun toggleSelection(record: AudioRecordWithTag, position: Int) {
        val fileId = record.file.fileId
        if (selectedFileIds.contains(fileId)) selectedFileIds.remove(fileId)
        else selectedFileIds.add(fileId)
        if (selectedFileIds.isNotEmpty()) {
            selectionListener?.onSelectionChanged(true, selectedFileIds.size)
            // Rebinds only the toggled row, so the checkbox and background are refreshed without a
            // full redraw.
            notifyItemRangeChanged(position, 1, null)
        } else {
            clearSelection()
        }
    }

    /**
     * Does nothing outside selection mode; otherwise it empties the ids, rebinds every row and
     * reports a count of 0.
     */
    fun clearSelection() {
        if (selectionMode) {
            selectionMode = false
            selectedFileIds.clear()
            notifyDataSetChanged()
            selectionListener?.onSelectionChanged(false, 0)
        }
    }

    fun getRecordAt(position: Int): AudioRecordWithTag = getItem(position)

    /**
     * Built from currentList, so selected ids whose records are filtered out are left out; with
     * nothing selected it returns an empty list without scanning.
     */
    val selectedRecords: List<AudioRecordWithTag> get() {
        if (selectedFileIds.isEmpty()) return ArrayList()
        val selectedRecords = currentList.filter {
            selectedFileIds.contains(it.file.fileId)
        }
        return AppUtils.toReadOnlyList(ArrayList(selectedRecords))
    }

    /**
     * Rebinds all rows once on entry. Passing false enters the mode without telling the listener.
     * Calling it while already selecting does nothing.
     */
    fun startSelectionMode(notifySelection: Boolean) {
        if (!selectionMode) {
            selectionMode = true
            notifyDataSetChanged()
            if (notifySelection) selectionListener?.onSelectionChanged(true, selectedFileIds.size)
        }
    }

    class RecordViewHolder(val binding: ItemRecordFileBinding) : RecyclerView.ViewHolder(binding.root)

    inner class RecordFilter : Filter() {
        override fun performFiltering(keyword: CharSequence?): FilterResults {
            val results = FilterResults()

            // Filter by tags first; whether the -1L sentinel is among the
            // selected ids is passed on to containsTags.
            val hasTagId = selectedTagIds.any { it == -1L }
            // With no tag ids selected, every record passes this step.
            val tagFiltered = if (selectedTagIds.isEmpty()) records
            else records.filter { it.containsTags(selectedTagIds, hasTagId) }

            // If no keyword, return tag filtered list
            if (keyword.isNullOrBlank()) {
                results.values = tagFiltered
                return results
            }

            // Filter by fileName
            val query = keyword.toString().trim()
            val finalFiltered = tagFiltered.filter {
                it.file.fileNameWithoutExtension.contains(query, ignoreCase = true)
            }
            results.values = finalFiltered
            return results
        }

        override fun publishResults(
            keyword: CharSequence?, result: FilterResults?
        ) {
            // Only ArrayList results are submitted; any other result type leaves the shown list
            // unchanged.
            if (result?.values is ArrayList<*>) {
                @Suppress("UNCHECKED_CAST") val filteredRecords =
                    result.values as ArrayList<AudioRecordWithTag>
                submitList(filteredRecords)
            }
        }
    }

    interface SelectionListener {
        fun onSelectionChanged(isSelectionMode: Boolean, selectedCount: Int)
    }

    interface FileIdPredicate {
        fun test(fileId: Long): Boolean
    }
}
