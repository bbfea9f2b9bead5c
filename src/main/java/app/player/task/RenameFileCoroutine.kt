/*
 * Runs renameFileIo on the IO dispatcher, which moves the recording's bytes and updates its stored
 * path, then back on the caller's dispatcher shows a toast naming the file.
 */
package app.player.task

import android.content.Context
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import app.ui.attrs.showToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun PlaylistViewModel.renameFile(
    context: Context,
    fullFileName: String,
    newFile: File,
    oldFile: File,
    recordId: Long
) {
    withContext(Dispatchers.IO) { renameFileIo(newFile, oldFile, recordId) }
    val toastMessage = context.getString(R.string.format_renamed_file, fullFileName)
    context.showToast(toastMessage)
}
