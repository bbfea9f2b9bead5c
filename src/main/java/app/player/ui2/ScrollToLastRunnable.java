/*
 * Runnable that smoothly scrolls the tag list of a tag-selection fragment to its last item.
 */
package app.player.ui2;

import androidx.recyclerview.widget.RecyclerView;

import app.recorder.save.tags.TagListAdapter;
import app.ui.binding.ListDialogBinding;

public final class ScrollToLastRunnable implements Runnable {
    public final SelectTagsFragment fragment;

    public ScrollToLastRunnable(SelectTagsFragment selectTagsFragment) {
        this.fragment = selectTagsFragment;
    }

    @Override
    public final void run() {
        SelectTagsFragment selectTagsFragment = this.fragment;
        RecyclerView recyclerView = ((ListDialogBinding) selectTagsFragment.getBinding()).rvTags;
        TagListAdapter tagListAdapter = selectTagsFragment.adapter;
        // With five items the position passed is 4; with an empty adapter it is -1.
        recyclerView.smoothScrollToPosition(tagListAdapter.getItemCount() - 1);
    }
}
