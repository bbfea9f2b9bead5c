/*
 * Handles the sort popup. When the chosen item's id differs from the current sort option, it sorts
 * a copy of the state's record list with a RecordComparator for that id. It then sets a new state
 * holding the sorted list and the new option.
 */
package app.player.ui2

import android.view.MenuItem
import android.widget.PopupMenu
import app.player.task.RecordComparator
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment
import com.elvemex.audiorecorder.record.AudioRecordWithTag

/**
 * Re-sorts the displayed records when a different sort option is chosen.
 */
internal class SortMenuItemClickListener(
    private val fragment: PlaylistFragment
) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val vm = fragment.viewModel
        if (vm.resolveState().sortOption != menuItem.itemId) {
            // ArrayList.clone is a shallow copy, so sorting it leaves the current state's list
            // order untouched.
            val records = vm.resolveState().listRecord.clone() as ArrayList<AudioRecordWithTag>
            records.sortWith(RecordComparator(menuItem.itemId))
            vm.stateLiveData.value = vm.resolveState().copy(
                listRecord = records,
                sortOption = menuItem.itemId
            )
        }
        // Returns true in every case, including an unchanged option.
        return true
    }
}
