package app.player.task

import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import com.elvemex.audiorecorder.record.AudioRecordWithTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteCategoriesTask(
    private val records: List<AudioRecordWithTag>,
    private val viewModel: PlaylistViewModel
) {

    /**
     * Deletes the records' tag links by file id, on the IO dispatcher; an empty list still passes an
     * empty id list to the repository.
     */
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            viewModel.appRepository.deleteTagsOfRecords(
                records.map {
                    it.file.fileId
                }
            )
        }
    }
}
