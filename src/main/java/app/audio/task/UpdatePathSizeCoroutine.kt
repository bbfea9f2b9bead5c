package app.audio.task

import com.elvemex.audiorecorder.record.AudioFilePathAndSizeModel
import com.elvemex.audiorecorder.service.ConvertAudioService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Persists the new path and size, then keeps the loaded queue item in step so playback does not
 * keep pointing at the old file.
 */
suspend fun ConvertAudioService.updateRecordFilePathAndSize(id: Long, path: String, size: Long) {
    withContext(Dispatchers.IO) {
        appRepository.updatePathAndSize(AudioFilePathAndSizeModel(id, path, size))
        val queue = mediaConnection.queue
        // Only the item currently loaded in the connection follows the new path
        if (id == queue.currentId) {
            queue.currentPath = path
        }
    }
}
