/*
 * After an audio edit, either registers the edited output as a new record linked to the given
 * tags, or copies the output over the original file and updates that record's pins, duration and
 * backup flag. All file and repository work runs inside one withContext(Dispatchers.IO) block.
 * That block yields null only when the copy fails, and then a failure message is sent instead. Pin
 * changes use the start and end of the service's audioEditorConnection entry for this record.
 * Finally, a message chosen by trimming and saved goes to EditAudioService.notifyResult with the
 * original file id.
 */
package app.audio.task

import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.record.AudioFileBackup
import com.elvemex.audiorecorder.record.AudioRecordDurationModel
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.record.AudioRecordTagCrossRef
import com.elvemex.audiorecorder.record.PinModel
import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.audiorecorder.service.EditAudioService
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * saved chooses between a new record and overwriting inputFile. trimming only chooses the message
 * texts. How pins move follows the registry entry's action instead.
 */
class UpdateNewFileJob(
    private val trimming: Boolean,
    private val service: EditAudioService,
    private val saved: Boolean,
    private val recordFile: AudioRecordFile,
    private val outputFile: File,
    private val tags: List<TagModel>?,
    private val duration: Long,
    private val inputFile: File,
    private val pins: List<PinModel>
) {
    suspend fun run() {
        // Yields the record to report on, or null when opening or copying the output throws
        // IOException.
        val newFile = withContext(Dispatchers.IO) {
            if (saved) {
                // Null tags count as empty, so no cross references are inserted. Each tag is
                // linked to the row id that insertRecord returns.
                val newTags = tags ?: arrayListOf()
                val newFile = AudioRecordFile.newFile(outputFile, duration)
                val id = service.appRepository.insertRecord(newFile)
                val refs = ArrayList<AudioRecordTagCrossRef>(newTags.size)
                if (newTags.isNotEmpty()) {
                    newTags.forEach { tag -> refs.add(AudioRecordTagCrossRef(id, tag.tagId)) }
                    service.appRepository.insertTagCrossRefs(refs)
                }
                newFile
            } else {
                // Once the edited output opens, the original is deleted and the output is copied
                // over its path and removed, so the record keeps its file id.
                try {
                    FileInputStream(outputFile).use { input ->
                        inputFile.delete()
                        FileOutputStream(inputFile).use { output ->
                            input.copyTo(output)
                        }
                    }
                } catch (e: IOException) {
                    timber.log.Timber.d("=======> null file stream")
                    return@withContext null
                }
                // A failed copy returned above, so the output is deleted only once it is copied.
                outputFile.delete()
                // The in-memory record also gets the new duration, because it is returned as the
                // result.
                recordFile.duration = duration
                val registry = service.audioEditorConnection
                // Without a registry entry for this record, pins stay as they are, but the
                // duration and backup flag are still updated.
                val modelToUpdate = registry.files.find { it.file.fileId == recordFile.fileId }
                if (modelToUpdate != null) {
                    val start = modelToUpdate.startTime
                    val end = modelToUpdate.endTime
                    // Any action other than the trim action compared here counts as a range
                    // removal.
                    val removed = modelToUpdate.action != "com.elvemex.audiorecorderstart_trim"
                    // For a trim, pins inside the kept range move relative to its start, the others are removed
                    for (pin in pins) {
                        // A pin with no position counts as 0. It survives a removal only when
                        // start is above 0, and a trim only when start is 0.
                        val position = pin.position ?: 0L
                        // A removed range drops the pins inside it and moves the later ones back
                        // by its length: removing 2000-4000 moves a pin at 6000 to 4000.
                        if (removed) {
                            // A pin exactly at end also satisfies position >= start, so it is
                            // deleted.
                            if (position > end) {
                                pin.position = position - (end - start)
                                service.appRepository.updatePin(pin)
                            } else if (position >= start) {
                                service.appRepository.deletePinById(pin.pinId)
                            }
                            continue
                        }
                        // Both bounds are inclusive: keeping 2000-5000 moves a pin at 3000 to 1000
                        // and deletes one at 6000.
                        if (position >= start && position <= end) {
                            pin.position = position - start
                            service.appRepository.updatePin(pin)
                            continue
                        }
                        service.appRepository.deletePinById(pin.pinId)
                    }
                }
                service.appRepository.updateDuration(AudioRecordDurationModel(recordFile.fileId, duration))
                // Sets the backup flag of the edited file to 0.
                service.appRepository.updateBackup(AudioFileBackup(recordFile.fileId, 0))
                recordFile
            }
        } ?: return EditAudioService.notifyResult(service, service.applicationContext.getString(
            if (trimming) R.string.msg_fail_to_trim else R.string.msg_fail_to_remove), recordFile.fileId)
        // A saved result always names the new file. Otherwise the trim or removal success text
        // names the original record, and both cases notify with the original file id.
        val msg = if (trimming) {
            if (saved) {
                service.applicationContext.getString(R.string.format_file_saved, newFile.fileName)
            } else {
                service.applicationContext.getString(R.string.format_trimming_file_success, recordFile.fileName)
            }
        } else {
            if (saved) {
                val context = service.applicationContext
                context.getString(R.string.format_file_saved, newFile.fileName)
            } else {
                service.applicationContext.getString(R.string.format_removing_file_success, recordFile.fileName)
            }
        }
        EditAudioService.notifyResult(service, msg, recordFile.fileId)
    }
}
