/*
 * Raises the loading flag, then collects the repository's tag stream on the IO dispatcher. For
 * each emission it clears the flag and posts a new save state holding the file prefix, the
 * extension and the tags.
 */
package app.recorder.save.tasks

import app.prefs.AppPreferences
import com.elvemex.audiorecorder.recorder.save.SaveRecordViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

suspend fun loadAllTags(viewModel: SaveRecordViewModel) {
    viewModel.isLoading.postValue(true)

    // The call stays suspended for as long as the tag flow keeps running.
    withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher, so the live data is updated with postValue
        viewModel.appRepository.observeTags().collectLatest { tags ->
            viewModel.isLoading.postValue(false)
            val filePrefix = viewModel.preference.filePrefix
                ?: "Record"
            val fileExt = viewModel.preference.fileExtension
                ?: AppPreferences.defaultFormat
            viewModel.stateLiveData.postValue(
                SaveRecordViewModel.SaveRecordState(filePrefix, fileExt, tags)
            )
        }
    }
}
