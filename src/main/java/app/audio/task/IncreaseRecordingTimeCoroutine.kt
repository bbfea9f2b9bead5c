package app.audio.task

import app.media.encode.AudioRecorder
import com.elvemex.audiorecorder.service.RecordingService

fun RecordingService.increaseRecordingTime(
    service: RecordingService,
    maxMarkers: Int,
) {

    // Runs only while the connection reports a recording; otherwise it returns at once.
    if (!service.audioRecordConnection.recording) return

    // With AudioRecord the level comes from amplitude; with MediaRecorder from maxAmplitude,
    // which throws when not recording.
    val maxAmplitude = if (service.audioRecord != null) {
        service.amplitude
    } else {
        // Safely access mediaRecorder to avoid the IllegalStateException
        try {
            service.mediaRecorder?.maxAmplitude ?: 0
        } catch (e: IllegalStateException) {
            0
        }
    }
    service.audioRecordConnection.notifyAmplitude(maxAmplitude, maxMarkers)

    val finished =
        service.audioRecordConnection.notifySpeedAndEvaluateMaxDuration(
            service.maxDuration,
            service.preference
        )

    if (finished) {
        // Pins are read before stopRecording, which may clear the connection.
        val pins = service.audioRecordConnection.pins

        service.stopRecording()


        // With an encoder the save waits for its onFileComplete callback, after which the
        // encoder is cleared.
        if (service.encoder != null) {
            val callback = object : AudioRecorder.AudioCallback {
                override fun onFileComplete() {
                    service.saveRecordingFile(pins)
                    service.encoder = null
                }
            }
            service.encoder!!.stopListener = callback
        } else {
            service.saveRecordingFile(pins)
        }

    }

}
