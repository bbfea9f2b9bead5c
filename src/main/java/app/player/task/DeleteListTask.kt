/*
 * Deletes a batch of recordings in the same order as the single-file task: stop requests first,
 * then the repository update on the IO dispatcher. All ids are passed at once as a long array
 * under the "file_id" extra, using the list stop actions.
 */
package app.player.task

import android.content.Context
import android.content.Intent
import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import com.elvemex.audiorecorder.record.AudioRecordWithTag
import com.elvemex.audiorecorder.service.ConvertAudioService
import com.elvemex.audiorecorder.service.EditAudioService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlaylistViewModel.deleteListTask(context: Context, records: List<AudioRecordWithTag>) {
    // Stop any edit/convert services processing these files
    val ids = records.map { it.file.fileId }.toLongArray()
    context.startService(Intent(context, EditAudioService::class.java).apply {
        action = "com.elvemex.audiorecorderstop_edit_list"
        putExtra("file_id", ids)
    })
    context.startService(Intent(context, ConvertAudioService::class.java).apply {
        action = "com.elvemex.audiorecorderstop_convert_list"
        putExtra("file_id", ids)
    })
    withContext(Dispatchers.IO) {
        appRepository.markRecordsDeleted(records.map { it.file.fileId })
    }
}
