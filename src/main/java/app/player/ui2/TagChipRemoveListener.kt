/*
 * On a chip click, removes the tag from the local selectedTags list and the chip from its group,
 * and stores that list as the group's tag. It then publishes a new state whose selected tags are a
 * copy without this tag.
 */
package app.player.ui2

import android.view.View
import com.google.android.material.chip.ChipGroup
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment
import com.elvemex.audiorecorder.record.TagModel

internal class TagChipRemoveListener(
    private val selectedTags: ArrayList<TagModel>,
    private val tag: TagModel,
    private val groupTag: ChipGroup,
    private val fragment: PlaylistFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        selectedTags.remove(tag)
        groupTag.removeView(view)
        groupTag.tag = selectedTags
        // The state's list is cloned rather than edited in place; remove drops only the first
        // equal entry.
        val newTags = fragment.viewModel.resolveState().selectedTags.clone() as ArrayList<TagModel>
        newTags.remove(tag)
        fragment.viewModel.stateLiveData.value = fragment.viewModel.resolveState().copy(
            selectedTags = newTags
        )
    }
}
