/*
 * Appends each given pin to the view model's recording connection pin list.
 */
package app.recorder.controls

import com.elvemex.audiorecorder.record.PinModel

class PinAddAction(private val owner: RecorderFragment): (PinModel) -> Unit {
    override fun invoke(pinModel: PinModel) {
        owner.viewModel.audioRecordConnection
            .pins.add(pinModel)
    }
}
