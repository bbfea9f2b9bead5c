package app.recorder.save.tasks;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.SelectionDialogBinding;
import app.recorder.save.tags.TagListAdapter;

import h.s.c.j_2;

/**
 * Scrolls the tag list to its last item.
 */
public final class ScrollToLastRunnable implements Runnable {
    public final SaveRecordFragment fragment;

    public ScrollToLastRunnable(SaveRecordFragment saveRecordFragment) {
        this.fragment = saveRecordFragment;
    }

    @Override
    public final void run() {
        SaveRecordFragment saveRecordFragment = this.fragment;
        int defaultFlags = SaveRecordFragment.DEFAULT_FLAGS;
        RecyclerView recyclerView = ((SelectionDialogBinding) saveRecordFragment.getBinding3()).recyclerView;
        TagListAdapter tagListAdapter = saveRecordFragment.adapter;
        if (tagListAdapter != null) {
            // With an empty list this passes -1.
            recyclerView.l0(tagListAdapter.getItemCount() - 1);
        } else {
            // Adapter must be set before this runs; otherwise this throws.
            j_2.m("mAdapter");
            throw null;
        }
    }
}
