/*
 * Removes the selected files. It pauses playback and starts deleteListTask without waiting for it.
 * It then prunes the same ids from the track queue, whose ids, paths, durations and positions
 * lists are index-aligned. If the current track went, the queue moves to the track now at its old
 * index, and an emptied queue stops the service.
 */
package app.player.ui2

import androidx.lifecycle.viewModelScope
import app.player.task.deleteListTask
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment
import kotlinx.coroutines.launch

internal class PlaylistRemoveFilesAction(
    private val fragment: PlaylistFragment
) : Function0<Unit> {
    override fun invoke() {
        val selected = PlaylistFragment.getCurrentItems(fragment)
        if (selected.isNotEmpty()) {
            fragment.mainVM.apply { pausePlayback() }
            fragment.viewModel.apply {
                val ctx = fragment.requireContext()
                viewModelScope.launch { deleteListTask(ctx, selected) }
            }
            val deletedIds = ArrayList(selected.map { it.file.fileId })
            fragment.mainVM.apply {
                // A missing current record maps to 0, which fails the check below, so only a real
                // current id can trigger this pause.
                val curId = currentRecord.value?.file?.fileId ?: 0L
                if (curId > 0L && deletedIds.contains(curId)) {
                    pausePlayback()
                }
            }.audioConnection.apply {
                val trackQueue = queue
                val wasCurrent = deletedIds.contains(trackQueue.currentId)
                // Taken before any removal; -1 when currentId is not in the queue, which rules out
                // moving the current track later.
                val currentIndex = trackQueue.ids.indexOfFirst { it == trackQueue.currentId }
                deletedIds.forEach { id ->
                    val idx = trackQueue.ids.indexOfFirst { it == id }
                    // All four lists lose the same index, keeping them aligned; ids not in the
                    // queue are skipped.
                    if (idx >= 0) {
                        trackQueue.ids.removeAt(idx)
                        trackQueue.paths.removeAt(idx)
                        trackQueue.durations.removeAt(idx)
                        trackQueue.positions.removeAt(idx)
                    }
                }
                if (wasCurrent && currentIndex >= 0 && trackQueue.ids.isNotEmpty()) {
                    // Example: ids [1,2,3,4] with current 3 at index 2; deleting 2 and 3 leaves
                    // [1,4], minOf(2, 1) gives index 1, so 4 becomes current.
                    trackQueue.currentId = trackQueue.ids[minOf(currentIndex, trackQueue.ids.size - 1)]
                }
                if (trackQueue.ids.isEmpty()) {
                    fragment.mainVM.stopService()
                }
            }
        }
        fragment.adapter.clearSelection()
    }
}
