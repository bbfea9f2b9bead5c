/*
 * Deletes the stored tag matching the given model's tagId, running the repository call on the IO
 * dispatcher and suspending the caller until it returns.
 */
package app.tags.viewmodel.coroutines

import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.audiorecorder.settings.viewmodel.TagViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteTagCoroutine(private val viewModel: TagViewModel, private val tag: TagModel) {


    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            viewModel.appRepository.deleteTagById(tag.tagId)

        }
    }
}
