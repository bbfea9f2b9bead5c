/*
 * Deletes one recording by sending stop requests for its file id to the edit and convert services,
 * then soft-deleting the record through the view model's repository on the IO dispatcher.
 */
package app.player.task

import android.content.Context
import android.content.Intent
import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.service.ConvertAudioService
import com.elvemex.audiorecorder.service.EditAudioService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlaylistViewModel.deleteFileTask(context: Context, file: AudioRecordFile) {
    // Stop any edit/convert service processing this file
    val fileId = file.fileId
    // The stop requests are sent before the database change, and startService does not wait for
    // either service to act on them.
    context.startService(Intent(context, EditAudioService::class.java).apply {
        action = "com.elvemex.audiorecorderstop_edit"
        putExtra("file_id", fileId)
    })
    context.startService(Intent(context, ConvertAudioService::class.java).apply {
        action = "com.elvemex.audiorecorderstop_convert"
        putExtra("file_id", fileId)
    })
    withContext(Dispatchers.IO) {
        appRepository.softDeleteRecord(file.fileId)
    }
}
