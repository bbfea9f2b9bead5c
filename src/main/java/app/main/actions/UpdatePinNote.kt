/*
 * Writes an edited pin to the repository: run switches to the IO dispatcher and delegates to Body,
 * whose update makes the blocking repository call directly.
 */
package app.main.actions

import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.elvemex.audiorecorder.record.PinModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdatePinNote(private val viewModel: MainViewModel, private val pinModel: PinModel) {
    suspend fun run() {
        withContext(Dispatchers.IO){
            Body(viewModel, pinModel).update()
        }
    }
    class Body(private val viewModel: MainViewModel, private val pinModel: PinModel) {
        fun update() {
            viewModel.appRepository.updatePin(pinModel)
        }
    }
}
