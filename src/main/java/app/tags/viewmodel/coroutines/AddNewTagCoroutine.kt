/*
 * Inserts a tag named tagName through the repository on the IO dispatcher, then hands its id to
 * the callback.
 */
package app.tags.viewmodel.coroutines

import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.audiorecorder.settings.viewmodel.TagViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddNewTagCoroutine(private val callback: (Long) -> Unit,
                         private val viewModel: TagViewModel,
                         private val tagName:String) {


    suspend operator fun invoke() {
        val id = System.currentTimeMillis()

        withContext(Dispatchers.IO) {
            viewModel.appRepository.insertTag(TagModel.newTag(id, tagName))

        }

        // Runs after the insert returns, back on the caller's dispatcher.
        callback(id)

    }

}
