/*
 * Collects each audio buffer from the flow and launches its volume calculation in the service's
 * scope without waiting for it to finish.
 */
package app.audio.task

import app.media.encode.AudioRecorder.AudioBuffer
import com.elvemex.audiorecorder.service.RecordingService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

suspend fun writeRecordingData(
  inputStream: Flow<AudioBuffer>,
  service: RecordingService,
) {
  inputStream.collect { buffer ->
    service.launch { service.calculateVolumeCoroutine(buffer) }
  }
}
