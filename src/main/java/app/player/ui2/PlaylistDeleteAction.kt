/*
 * Deletes the selected categories by launching DeleteCategoriesTask in the view model's coroutine
 * scope. The adapter's selection is cleared right away, without waiting for the deletion to
 * finish.
 */
package app.player.ui2

import androidx.lifecycle.viewModelScope
import app.player.task.DeleteCategoriesTask
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment
import kotlinx.coroutines.launch

internal class PlaylistDeleteAction(
    private val fragment: PlaylistFragment
) : () -> Unit {
    override fun invoke() {
        val selected = PlaylistFragment.getCurrentItems(fragment)
        if (selected.isNotEmpty()) {
            fragment.viewModel.apply {
                viewModelScope.launch { DeleteCategoriesTask(selected, this@apply).execute() }
            }
        }
        fragment.adapter.clearSelection()
    }
}
