/*
 * Predicate that matches the conversion entry whose file id equals the connection's start value,
 * which is read again on every call.
 */
package app.audio.task

import app.model.AudioRecordConvertModel
import com.elvemex.audiorecorder.service.ConvertAudioService

class ConvertedItemMatcher(
  private val service: ConvertAudioService
) : (AudioRecordConvertModel) -> Boolean {
  override fun invoke(
    model: AudioRecordConvertModel
  ): Boolean {
    return model.file.fileId == service.audioConvertConnection.start
  }
}
