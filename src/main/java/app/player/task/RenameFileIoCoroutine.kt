package app.player.task

import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Renames by copy-then-delete rather than File.renameTo, so it works across directories or
 * volumes.
 */
fun PlaylistViewModel.renameFileIo(newFile: File, oldFile: File, recordId: Long) {
    // A new path naming the same file leaves it as it is.
    if (newFile.canonicalFile == oldFile.canonicalFile) return
    // If the destination file already exists, delete it
    if (newFile.exists()) {
        // Clears the destination so the copy writes a fresh file.
        newFile.delete()
    }

    // Only NullPointerException is caught; a missing source or IO error propagates before the
    // source is deleted.
    try {
        FileInputStream(oldFile).use { src ->
            FileOutputStream(newFile).use { dst ->
                src.copyTo(dst)
            }
        }
    } catch (e: NullPointerException) {
        // Execution continues after this, so the source is still deleted.
        timber.log.Timber.d("=======> null file stream")
    }
    // Delete the source file
    oldFile.delete()

    // Update the record's file path
    viewModelScope.launch { updateRecordPathJob(this@renameFileIo, recordId, newFile.absolutePath) }
}
