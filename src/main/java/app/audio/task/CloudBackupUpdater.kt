package app.audio.task

import com.elvemex.audiorecorder.record.AudioFileBackup
import com.elvemex.audiorecorder.service.CloudBackupService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun updateCloudBackup(
  service: CloudBackupService,
  fileId: Long,
) {
  // The repository update runs on the IO dispatcher, off the caller's thread.
  withContext(Dispatchers.IO) {
    service.appRepository.updateBackup(
      AudioFileBackup(
        fileId, 1
      )
    )
  }
}
