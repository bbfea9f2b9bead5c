package app.recorder.save.tasks

import com.elvemex.audiorecorder.recorder.save.SaveRecordViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the suggested name from the prefix and one more than the stored tag count, e.g. prefix
 * Record with 4 tags gives Record-5.
 */
suspend fun getDefaultFileName(viewModel: SaveRecordViewModel, onResult: (String) -> Unit) {
    val totalTagCount = withContext(Dispatchers.IO) {
        viewModel.appRepository.getTotalTagCount()
    }

    // Falls back to Record when no prefix is stored; the count lookup runs on IO, the formatting
    // does not.
    val fileName = String.format(
        "%s-%d",
        viewModel.preference.getFilePrefix2() ?: "Record",
        totalTagCount + 1
    )

    onResult(fileName)
}
