/*
 * Finishes one conversion. On the IO dispatcher it copies the converted temp file into newFile and
 * deletes the temp, source and old files. It then stores the new path and size, shows a success
 * toast and has the service drain its queue.
 */
package app.audio.task

import app.ui.attrs.AppUtils
import cafe.adriel.androidaudioconverter.model.AudioFormat
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.service.ConvertAudioService
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun handleConvertCompletion(
  service: ConvertAudioService,
  fileId: Long,
  newFile: File,
  oldFile: File,
  audioFormat: AudioFormat,
  tempFile: File,
  file: File,
) {
  withContext(Dispatchers.IO) {
    try {
      FileInputStream(tempFile).use { fis ->
        FileOutputStream(newFile).use { os ->
          fis.copyTo(os)
        }
      }
    } catch (e: NullPointerException) {
      timber.log.Timber.d("=======> null file stream")
    }
    // The temporary files and the original are deleted even when the copy throws a
    // NullPointerException.
    file.delete()
    tempFile.delete()
    oldFile.delete()
  }
  val path = newFile.absolutePath
  val size = newFile.length()
  // The record update is launched in the service's scope and is not awaited before the toast and
  // drainQueue run.
  service.launch { service.updateRecordFilePathAndSize(fileId, path, size) }
  val message = service.getString(
    R.string.format_convert_file_success, oldFile.name,
    audioFormat.format
  )
  AppUtils.showToast(service.applicationContext, message)
  service.drainQueue()
}
