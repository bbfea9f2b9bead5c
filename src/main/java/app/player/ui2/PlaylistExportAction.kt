/*
 * On click, shares the selected items' files by launching shareListFilesJob in the view model's
 * coroutine scope. The adapter's selection is cleared immediately, whether or not anything was
 * selected.
 */
package app.player.ui2

import android.view.View
import androidx.lifecycle.viewModelScope
import app.player.task.shareListFilesJob
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment
import kotlinx.coroutines.launch

internal class PlaylistExportAction(
    private val fragment: PlaylistFragment
) : Function1<android.view.View, Unit> {
    override fun invoke(view: View) {
        val selected = PlaylistFragment.getCurrentItems(fragment)
        if (selected.isNotEmpty()) {
            fragment.viewModel.apply {
                // The activity is fetched before launching, so the coroutine works with the
                // reference taken at click time.
                val activity = fragment.requireActivity()
                viewModelScope.launch { shareListFilesJob(activity, selected, this@apply) }
            }
        }
        fragment.adapter.clearSelection()
    }
}
