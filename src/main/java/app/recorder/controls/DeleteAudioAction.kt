/*
 * Asks RecordingService to delete by starting it with an explicit intent carrying the delete
 * action string.
 */
package app.recorder.controls

import android.content.Context
import android.content.Intent

import com.elvemex.audiorecorder.recorder.RecorderViewModel
import com.elvemex.audiorecorder.service.RecordingService

class DeleteAudioAction(
    private val viewModel: RecorderViewModel,
    private val context: Context
) {

    operator fun invoke() {
        val recording = Intent(context, RecordingService::class.java)
        recording.action = "com.elvemex.audiorecorder.action_delete"
        // startService starts the service if it is not already running.
        context.startService(recording)

    }

}
