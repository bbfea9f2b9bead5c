package app.recorder.save.tasks

import com.elvemex.audiorecorder.recorder.save.SaveRecordViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the suggested name from the prefix and one more than the stored recording count, e.g.
 * prefix Record with 4 recordings gives Record-5.
 */
suspend fun getDefaultFileName(viewModel: SaveRecordViewModel, onResult: (String) -> Unit) {
    val recordCount = withContext(Dispatchers.IO) {
        viewModel.appRepository.getRecordCount()
    }

    // Falls back to Record when no prefix is stored; the count lookup runs on IO, the formatting
    // does not.
    val fileName = String.format(
        "%s-%d",
        viewModel.preference.filePrefix ?: "Record",
        recordCount + 1
    )

    onResult(fileName)
}
