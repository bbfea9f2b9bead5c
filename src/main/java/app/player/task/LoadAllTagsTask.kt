/*
 * Turns on a loading flag, then collects the data source's tag stream on the IO dispatcher,
 * publishing each emitted list as new state.
 */
package app.player.task

import com.elvemex.audiorecorder.player.viewmodel.EditRecordTagViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

class LoadAllTagsTask(
    private val viewModel: EditRecordTagViewModel
) {

    suspend fun execute() {
        // Set synchronously before switching threads; later updates use postValue.
        viewModel.isLoading.value = true

        withContext(Dispatchers.IO) {
            viewModel.dataSource.observeTags()
                .collectLatest {
                    viewModel.isLoading.postValue(false)
                    viewModel.stateLiveData.postValue(EditRecordTagViewModel.State(
                        tags = it
                    ))
                }
        }
    }
}
