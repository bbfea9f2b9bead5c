/*
 * Publishes a new state whose selectedTags is a fresh ArrayList copy of the chosen tags. It uses
 * postValue, which LiveData allows from any thread.
 */
package app.player.ui2

import com.elvemex.audiorecorder.player.fragments.PlaylistFragment
import com.elvemex.audiorecorder.record.TagModel

internal class TagsUpdateCallback(
    private val fragment: PlaylistFragment
) : SelectTagsFragment.OnTagsSelectedListener {
    override fun onTagsSelected(tags: List<TagModel>) {
        fragment.viewModel.apply {
            stateLiveData.postValue(resolveState().copy(
                selectedTags = ArrayList(tags)
            ))
        }
    }
}
