/*
 * Inserts a new tag with the given name through the view model's data source, off the main thread.
 */
package app.player.task

import com.elvemex.audiorecorder.player.viewmodel.EditRecordTagViewModel
import com.elvemex.audiorecorder.record.TagModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddNewTagTask(
    val viewModel: EditRecordTagViewModel,
    val tagName: String
) {

    suspend fun execute() {
        withContext(Dispatchers.IO) {
            // The id and the creation time are two separate clock reads in milliseconds, so they
            // may differ slightly.
            viewModel.dataSource.insertTag(
                TagModel(
                    tagId = System.currentTimeMillis(),
                    name = tagName,
                    createdAt = System.currentTimeMillis(),
                )
            )
        }
    }
}
