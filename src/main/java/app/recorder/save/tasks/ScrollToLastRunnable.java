/*
 * Smoothly scrolls the save screen's tag list to its last item, for example to position 4 when the
 * adapter holds 5 tags. If the adapter field was never assigned, it throws Kotlin's
 * uninitialized-property exception naming mAdapter.
 */
package app.recorder.save.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SelectionDialogBinding;
import app.recorder.save.tags.TagListAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollToLastRunnable implements Runnable {
    public final SaveRecordFragment fragment;

    public ScrollToLastRunnable(SaveRecordFragment saveRecordFragment) {
        this.fragment = saveRecordFragment;
    }

    @Override
    public final void run() {
        SaveRecordFragment saveRecordFragment = this.fragment;
        RecyclerView recyclerView = ((SelectionDialogBinding) saveRecordFragment.getBinding()).recyclerView;
        TagListAdapter tagListAdapter = saveRecordFragment.mAdapter;
        if (tagListAdapter != null) {
            recyclerView.smoothScrollToPosition(tagListAdapter.getItemCount() - 1);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            // Never reached, because the Intrinsics call always throws; it only marks the branch
            // as ending.
            throw null;
        }
    }
}
