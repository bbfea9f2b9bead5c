/*
 * This keeps the trash UI state in step with the repository's deleted records. Each emission
 * becomes a new UiState that keeps the previous selected tags and mode. collectLatest drops work
 * on an older emission once a newer one arrives.
 */
package app.trash

import com.elvemex.audiorecorder.trash.TrashViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

suspend fun loadTrashData(viewModel: TrashViewModel) {
    // This does not return until the flow completes or the calling coroutine is cancelled.
    withContext(Dispatchers.IO) {
        viewModel.repository.observeDeletedRecords()
            .collectLatest { records ->
                val deletedRecords = ArrayList(records)
                val prevState = viewModel.resolveState()
                val selectedTags = prevState.selectedTags
                val mode = prevState.mode
                val newState = TrashViewModel.UiState(
                    deletedRecords, selectedTags, mode
                )
                // collected off the main thread, so the state is posted
                viewModel.stateLiveData.postValue(newState)
            }
    }
}
