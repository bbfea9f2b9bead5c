/*
 * Writes the given tag model back through the repository's updateTag on the IO dispatcher,
 * suspending the caller until the update returns.
 */
package app.tags.viewmodel.coroutines

import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.audiorecorder.settings.viewmodel.TagViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EditTagCoroutine(private val viewModel: TagViewModel, private val tag: TagModel) {

    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
             viewModel.appRepository.updateTag(tag)

        }
    }
}
