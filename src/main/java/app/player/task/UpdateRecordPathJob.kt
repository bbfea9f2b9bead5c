/*
 * Saves a record's new file path in the repository on the IO dispatcher, and when that record is
 * the queue's current track, updates the queue's current path too.
 */
package app.player.task

import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import com.elvemex.audiorecorder.record.AudioFilePathModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateRecordPathJob(
    viewModel: PlaylistViewModel,
    id: Long,
    path: String,
) {
    withContext(Dispatchers.IO) {
        val model = AudioFilePathModel(
            uId = id,
            filePath = path,
        )
        viewModel.appRepository.updatePath(model)

        val trackQueue = viewModel.audioConnection
            .queue

        // For any other id, only the repository changes.
        if (id == trackQueue.currentId)
            trackQueue.currentPath = path
    }
}
