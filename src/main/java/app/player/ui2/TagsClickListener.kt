/*
 * Opens the tag picker dialog preselected with the tags currently chosen in the playlist state.
 * The picker reports back through TagsUpdateCallback.
 */
package app.player.ui2

import android.view.View
import androidx.core.os.bundleOf
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment

class TagsClickListener(private val fragment: PlaylistFragment) :
        (View) -> Unit {
    override fun invoke(view: View) {
        val state = fragment.viewModel.resolveState()
        val selectedTags = state.selectedTags.map { it.tagId }
        SelectTagsFragment().apply {
            // With no selected tags, the dialog gets no arguments at all instead of an empty
            // "tags" array.
            if (selectedTags.isNotEmpty()) {
                arguments = bundleOf("tags" to
                        selectedTags.toLongArray())
            }
            listener = TagsUpdateCallback(fragment)
            show(fragment.childFragmentManager, SelectTagsFragment::class.java.simpleName)
        }
    }
}
