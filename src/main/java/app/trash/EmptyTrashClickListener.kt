/*
 * On a confirmed click, this permanently deletes the trash records selected in the fragment's
 * playlist adapter. In the view model's scope on the IO dispatcher, it deletes each record's local
 * file and then purges the records' ids through the repository. The selection is cleared right
 * after the coroutine is launched, not when it finishes.
 */
package app.trash

import android.view.View
import androidx.lifecycle.viewModelScope
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.trash.TrashFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class EmptyTrashClickListener(private val fragment: TrashFragment) :
    (View) -> Unit {

    override fun invoke(view: View) {
        TrashFragment.showConfirmDialog(
            fragment,
            R.string.btn_empty_trash,
            R.string.msg_confirm_empty_trash
        ) {
            val viewModel = fragment.viewModel
            val playlistFragment = fragment.fragmentPlayList
            val adapter = playlistFragment.adapter
            val selectedRecords = adapter.selectedRecords
            viewModel.viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    val selectedFiles = selectedRecords.map {
                        it.file
                    }
                    val ids = selectedFiles.map {
                        it.fileId
                    }
                    // Files that are no longer on disk are skipped, and the result of delete is
                    // not checked.
                    for (file in selectedFiles) {
                        val path = file.filePath.orEmpty()
                        val localFile = File(path)
                        if (localFile.exists()) {
                            localFile.delete()
                        }
                    }
                    // This runs after the file loop, so the rows are purged only after every file
                    // has been tried.
                    viewModel.repository.purgeRecords(ids)
                }
            }
            playlistFragment.clearSelection()
        }

    }

}
