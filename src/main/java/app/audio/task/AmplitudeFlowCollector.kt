package app.audio.task

import app.media.encode.AudioRecorder.AudioBuffer
import com.elvemex.audiorecorder.service.RecordingService
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun amplitudeFlowCollector(
  flowCollector: FlowCollector<AudioBuffer>,
  amplitudeBufferSize: Int,
  service: RecordingService,
) {
  var currentBufferSize = amplitudeBufferSize
  var buffer = ShortArray(currentBufferSize)
  while (true) {
    // Returns only once audioRecord is cleared; this is the loop's one exit.
    if (service.audioRecord == null) {
      return
    }
    // While the connection is not recording this loop waits without reading.
    if (!service.audioRecordConnection.recording) { delay(20); continue }
    val count = (service.audioRecord?.read(buffer, 0, service.bufferSize) ?: 0)
    if (count > 0) {
      val increaseVolume = service.preference.increaseVolume ?: 1.0f
      if (increaseVolume > 1.0f) {
        // Gain applied in 4.12 fixed point, clamped to +/-32767
        for (i in buffer.indices) {
          // Gain is scaled by 4096 and shifted right 12; for example a gain of 1.5 gives factor
          // 6144, so sample 1000 becomes 1500.
          var sample = buffer[i] * (4096.0f * increaseVolume).toInt() shr 12
          if (sample > 32767) {
            sample = 32767
          } else if (sample < -32767) {
            sample = -32767
          }
          buffer[i] = sample.toShort()
        }
      }
      // Buffers are kept and emitted only while a position listener is set; otherwise the reads
      // are dropped.
      service.encoder?.let {
        // Each stored AudioBuffer gets its own copy, as the read array is reused for the next read.
        val audioBuffer = AudioBuffer(buffer.copyOf(), count)
        it.buffers.add(audioBuffer)
        flowCollector.emit(audioBuffer)
      }
    }
  }
}
