package app.recorder.save.tasks;

import c.p.x;

import app.ui.binding.SelectionDialogBinding;

/**
 * Null counts as false: the progress overlay shows only for TRUE.
 */
public final class EmptyStateObserver implements x {
    public final SaveRecordFragment fragment;

    public EmptyStateObserver(SaveRecordFragment saveRecordFragment) {
        this.fragment = saveRecordFragment;
    }

    @Override
    public final void a(Object obj) {
        SaveRecordFragment saveRecordFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        int defaultFlags = SaveRecordFragment.DEFAULT_FLAGS;
        ((SelectionDialogBinding) saveRecordFragment.getBinding3()).progressLayout.root.setVisibility((bool == null ? false : bool.booleanValue()) ? 0 : 8);
    }
}
