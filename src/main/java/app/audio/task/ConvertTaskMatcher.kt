package app.audio.task

import app.model.AudioRecordConvertModel

class ConvertTaskMatcher(
  private val fileId: Long
) : (AudioRecordConvertModel) -> Boolean {
  override fun invoke(model: AudioRecordConvertModel): Boolean {
    // True only for the entry of the file that the stop request names.
    return model.file.fileId == fileId
  }
}
