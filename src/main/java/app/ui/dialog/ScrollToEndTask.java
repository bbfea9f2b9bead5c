/*
 * Runnable that smooth-scrolls the tag list of TagManageFragment to its last row. It reads the
 * adapter's count when it runs, not when it is created, so rows added before it runs are included.
 */
package app.ui.dialog;

import androidx.recyclerview.widget.RecyclerView;

import app.recorder.save.tags.TagEditAdapter;
import app.ui.binding.EditTagBinding;

public final /* synthetic */ class ScrollToEndTask implements Runnable {
    public final /* synthetic */ TagManageFragment fragment;

    public /* synthetic */ ScrollToEndTask(TagManageFragment tagManageFragment) {
        this.fragment = tagManageFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TagManageFragment fragment = this.fragment;
        RecyclerView recyclerTags = ((EditTagBinding) fragment.getBinding()).tagList;
        TagEditAdapter adapter = fragment.mAdapter;
        // With one item the target is position 0, and with an empty adapter it is -1.
        recyclerTags.smoothScrollToPosition(adapter.getItemCount() - 1);
    }
}
