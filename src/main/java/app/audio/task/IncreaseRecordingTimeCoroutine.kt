package app.audio.task

import app.media.encode.AudioRecorder
import com.elvemex.audiorecorder.service.RecordingService

fun RecordingService.increaseRecordingTime(
    service: RecordingService,
    DBSize: Int,
) {

    // Runs only while the connection reports paused as true; otherwise it returns at once.
    if (!service.audioRecordConnection.paused) return

    // With AudioRecord the level comes from sessionCount; with MediaRecorder from maxAmplitude,
    // which throws when not recording.
    val maxAmplitude = if (service.audioRecord != null) {
        service.sessionCount
    } else {
        // Safely access mediaRecorder to avoid the IllegalStateException
        try {
            service.mediaRecorder?.maxAmplitude ?: 0
        } catch (e: IllegalStateException) {
            0
        }
    }
    service.audioRecordConnection.notifyAmplitude(maxAmplitude, DBSize)

    val finished =
        service.audioRecordConnection.notifySpeedAndEvaluateMaxDuration(
            service.maxDuration,
            service.preference
        )

    if (finished) {
        // Pins are read before stopRecording, which may clear the connection.
        val pins = service.audioRecordConnection.pins

        service.stopRecording()


        // With a position listener the save waits for its onLimitReached callback, after which the
        // listener is cleared.
        if (service.positionListener != null) {
            val callback = object : AudioRecorder.AudioCallback {
                override fun onLimitReached() {
                    service.saveRecordingFile(pins)
                    service.positionListener = null
                }
            }
            service.positionListener!!.stopListener = callback
        } else {
            service.saveRecordingFile(pins)
        }

    }

}
