/*
 * Reloads a record by id on the IO dispatcher and, if it is the queue's current item, posts it to
 * currentRecord so observers get the fresh data.
 */
package app.main.actions

import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateCurrentAudioFile(private val viewModel: MainViewModel, private val fileId: Long) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            Body(viewModel, fileId).update()
        }
    }

    class Body(private val viewModel: MainViewModel, private val fileId: Long) {
        fun update() {
            // An id with no matching rows does nothing.
            viewModel.appRepository.getRecordsById(fileId).firstOrNull()?.let {
                if (fileId == viewModel.audioConnection.queue.currentId) {
                    // postValue is used because this runs off the main thread.
                    viewModel.audioConnection.currentRecord.postValue(it)
                }
            }
        }
    }
}
