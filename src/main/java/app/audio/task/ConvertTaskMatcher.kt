package app.audio.task

import app.model.AudioRecordConvertModel
import com.elvemex.audiorecorder.service.ConvertAudioService

class ConvertTaskMatcher(
  private val service: ConvertAudioService
) : (AudioRecordConvertModel) -> Boolean {
  override fun invoke(model: AudioRecordConvertModel): Boolean {
    // Same test as ConvertedItemMatcher: true only for the current conversion's file.
    return model.file.fileId == service.audioConvertConnection.start
  }
}
