/*
 * Estimates the loudness of the latest audio buffer as a root mean square and stores it, scaled,
 * in the service's amplitude field.
 */
package app.audio.task

import app.media.encode.AudioRecorder
import com.elvemex.audiorecorder.service.RecordingService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RecordingService.calculateVolumeCoroutine(audioRecorder: AudioRecorder.AudioBuffer) {
    val time = System.currentTimeMillis()
    this.amplitude = withContext(Dispatchers.IO) {
        var totalSquaredAmplitude = 0L

        // Squares one sample in every 32, so a 3200-entry buffer adds 100 squares to the Long sum.
        for (i in audioRecorder.buffer.indices step 32) {
            totalSquaredAmplitude += audioRecorder.buffer[i] * audioRecorder.buffer[i]
        }


        timber.log.Timber
            .d("=====> time: ${System.currentTimeMillis() - time}, ${audioRecorder.buffer.size}")

        val ss =
            (Math.sqrt(totalSquaredAmplitude.toDouble() / audioRecorder.readSize)).toInt()
        // The level is multiplied by 20 before it is stored as amplitude.
        ss * 20

    }
}
