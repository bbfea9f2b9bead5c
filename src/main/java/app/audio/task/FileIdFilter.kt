/*
 * Predicate that keeps conversion entries whose file id appears in the given array, checked with
 * AppUtils.containsId.
 */
package app.audio.task

import app.model.AudioRecordConvertModel
import app.ui.attrs.AppUtils

class FileIdFilter(private val fileIds : LongArray) :
        (AudioRecordConvertModel) -> Boolean {
  override fun invoke(
    model: AudioRecordConvertModel,
  ): Boolean {
    return AppUtils.containsId(fileIds, model.file.fileId)
  }
}
