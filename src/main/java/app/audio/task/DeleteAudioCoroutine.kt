/*
 * Discards the current take: it resets the connection, deletes the temporary file on the IO
 * dispatcher, then pauses each connection listener.
 */
package app.audio.task

import com.elvemex.audiorecorder.service.RecordingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RecordingService.deleteAudioCoroutine(service: RecordingService) {
    service.audioRecordConnection.reset()
    withContext(Dispatchers.IO) {
        service.tempFile?.delete()
    }
    service.audioRecordConnection.listeners.forEach {
        it.pause()
    }

}
