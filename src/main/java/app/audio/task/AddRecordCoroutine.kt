/*
 * Saves a finished recording to the repository. It builds a record from the file and duration,
 * deletes the service's temporary file, inserts the record, and then links each tag and pin to the
 * returned id, all on the IO dispatcher. The connection is notified only after withContext
 * returns, so listeners hear of the save once every insert has finished.
 */
package app.audio.task

import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.record.AudioRecordTagCrossRef
import com.elvemex.audiorecorder.record.PinModel
import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.audiorecorder.service.RecordingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun RecordingService.addRecordCoroutine(
    file: File, duration: Long, service: RecordingService,
    tags: List<TagModel>, pins: ArrayList<PinModel>,
) {
    val recordFile = AudioRecordFile.newFile(file, duration)

    withContext(Dispatchers.IO) {
        service.tempFile?.delete()
        service.tempFile = null
        val fileId = service.appRepository.insertRecord(recordFile)

        if (tags.isNotEmpty()) {
            // The insert keeps recordFile's own fileId, so this copy does not change it.
            recordFile.fileId = fileId
            tags
                .map { AudioRecordTagCrossRef(fileId = fileId, tagId = it.tagId) }
                .let {
                    service.appRepository.insertTagCrossRefs(ArrayList(it))
                }

        }

        if (pins.isNotEmpty()) {
            pins.forEach {
                // Each pin object is changed in place to point at the new record before it is
                // inserted.
                it.pinFileId = fileId
                service.appRepository.insertPin(it)
            }
        }
    }
    // recordFile.fileId is set from the insert only when tags is non-empty, so with no tags this
    // passes the value that newFile gave.
    service.audioRecordConnection.notifySaved(recordFile.fileId)
}
