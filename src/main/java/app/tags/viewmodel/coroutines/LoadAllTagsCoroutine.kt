package app.tags.viewmodel.coroutines

import com.elvemex.audiorecorder.settings.viewmodel.TagViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAllTagsCoroutine(private val viewModel: TagViewModel) {

    suspend operator fun invoke() {
        // This runs on the caller's context, before any switch to IO.
        viewModel.isLoading.value = true
        withContext(Dispatchers.IO) {
            // Each emitted tag list ends the loading state and is published as the new state
            viewModel.appRepository.observeTagsWithRecords().collect {
                // These calls run on the IO dispatcher, not the caller's context.
                viewModel.isLoading.postValue(false)
                viewModel.stateLiveData.postValue(
                    TagViewModel.EditTagState(it)
                )
            }

        }
    }
}
