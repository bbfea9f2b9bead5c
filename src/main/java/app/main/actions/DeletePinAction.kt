/*
 * Deletes the given pin on the IO dispatcher, but only when the view model's current record exists
 * and has a file; otherwise it does nothing.
 */
package app.main.actions

import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeletePinAction(
    private val viewModel: MainViewModel,
    private val pinId: Long
) {
    suspend operator fun invoke() {
        val currentRecord = viewModel.currentRecord.value ?: return
        currentRecord.file ?: return
        withContext(Dispatchers.IO) {
            viewModel.appRepository.deletePinById(pinId)
        }
    }
}
