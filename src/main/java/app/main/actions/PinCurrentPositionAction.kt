/*
 * Creates a pin holding the note and position for the current record's file and saves it on the IO
 * dispatcher. It then appends the pin to the matching record in the player queue and notifies
 * every queue listener. The pin is passed through the shared ref, so the caller can read it
 * afterwards.
 */
package app.main.actions

import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.elvemex.audiorecorder.record.PinModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PinCurrentPositionAction(
    private val viewModel: MainViewModel,
    private val pinRef: Ref.ObjectRef<PinModel>,
    private val note: String,
    private val position: Long
) {
    suspend operator fun invoke() {
        val currentRecord = viewModel.currentRecord.value
        if (currentRecord != null) {
            currentRecord.file?.let { audioFile ->
                pinRef.element = PinModel(System.currentTimeMillis(), note, position, audioFile.fileId)
                withContext(Dispatchers.IO) {
                    viewModel.appRepository.insertPin(pinRef.element!!)
                }
            }
        }
        val trackQueue = viewModel.audioConnection.queue
        val pinModel = pinRef.element!!
        // Attach the new pin to the queue's current record
        val audioRecord = trackQueue.records.find { it.file?.fileId == trackQueue.currentId }
        if (audioRecord != null) {
            val pinNotes: List<PinModel> = audioRecord.pinNotes ?: arrayListOf()
            // The list is copied into a new one before adding, and a null list starts out empty.
            val mutableList = ArrayList<PinModel>(pinNotes)
            mutableList.add(pinModel)
            audioRecord.pinNotes = mutableList
        }

        trackQueue.listeners.forEach { it.onPinUpdated(pinModel) }
    }
}
