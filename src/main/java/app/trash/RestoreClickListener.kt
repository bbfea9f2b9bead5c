/*
 * On a confirmed click, this restores the records selected in the playlist adapter. It passes
 * their file ids to the repository's restoreRecords on the IO dispatcher, inside the view model's
 * scope. The ids are read before launching, and the selection is cleared as soon as the coroutine
 * starts, not when the restore ends.
 */
package app.trash

import android.view.View
import androidx.lifecycle.viewModelScope
import app.ui.attrs.AppUtils
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.trash.TrashFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class RestoreClickListener(
    private val fragment: TrashFragment
) : (View) -> Unit {

    override fun invoke(view: View) {
        TrashFragment.showConfirmDialog(
            fragment,
            R.string.btn_restore,
            R.string.msg_confirm_restore_records
        ) {
            val viewModel = fragment.viewModel
            val playlistFragment = fragment.fragmentPlayList
            val adapter = playlistFragment.adapter
            val selectedFileIds =
                AppUtils.toArrayList(adapter.selectedFileIds)
            viewModel.viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    viewModel.repository.restoreRecords(selectedFileIds)
                }
            }
            playlistFragment.clearSelection()
        }

    }
}
