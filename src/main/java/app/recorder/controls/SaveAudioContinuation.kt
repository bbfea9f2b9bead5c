/*
 * Callable that marks the view model as loading and starts RecordingService with a save intent.
 * The intent carries the file name plus the tag and pin lists as parcelable extras.
 */
package app.recorder.controls

import android.content.Context
import android.content.Intent
import com.elvemex.audiorecorder.record.PinModel
import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.audiorecorder.recorder.RecorderViewModel
import com.elvemex.audiorecorder.service.RecordingService

class SaveAudioContinuation(
    private val model: RecorderViewModel,
    private val context: Context,
    private val fileName: String,
    private val tags: List<TagModel>,
    private val notes: List<PinModel>
) {
    operator fun invoke() {
        // The flag is set to true before the service starts, and this class never sets it back to
        // false.
        model.isLoading.value = true
        val saveIntent = Intent(context, RecordingService::class.java).apply {
            action = "com.elvemex.audiorecorder.action_save"
            putExtra("file_name", fileName)
            // Both lists are copied into ArrayList because putParcelableArrayListExtra takes an
            // ArrayList, not a List.
            putParcelableArrayListExtra("tags", ArrayList(tags))
            putParcelableArrayListExtra("notes", ArrayList(notes))
        }
        context.startService(saveIntent)
    }
}
