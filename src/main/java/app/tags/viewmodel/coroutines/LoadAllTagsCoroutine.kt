package app.tags.viewmodel.coroutines

import com.elvemex.audiorecorder.settings.viewmodel.TagViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadAllTagsCoroutine(private val viewModel: TagViewModel) {

    suspend operator fun invoke() {
        // This runs on the caller's context, before any switch to IO.
        viewModel.isLoading.k(true)
        withContext(Dispatchers.IO) {
            // Each emitted tag list ends the loading state and is published as the new state
            viewModel.appRepository.getAllTags().collect {
                // These calls run on the IO dispatcher, not the caller's context.
                viewModel.isLoading.k(false)
                viewModel.stateLiveData.k(
                    TagViewModel.EditTagState(it)
                )
            }

        }
    }
}
