/*
 * Accepts an edit model only when its file's fileId equals the service's
 * audioEditorConnection.end, read fresh at each call.
 */
package app.audio.task

import app.model.AudioEditModel
import com.elvemex.audiorecorder.service.EditAudioService

class FileIdPredicate(private val service: EditAudioService) : (AudioEditModel) -> Boolean {
    override fun invoke(p1: AudioEditModel): Boolean {
        return p1.file.fileId == service.audioEditorConnection.end
    }
}
