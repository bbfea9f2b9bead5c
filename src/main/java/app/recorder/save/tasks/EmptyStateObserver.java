package app.recorder.save.tasks;

import androidx.lifecycle.Observer;

import app.ui.binding.SelectionDialogBinding;

/**
 * Null counts as false: the progress overlay shows only for TRUE.
 */
public final class EmptyStateObserver implements Observer {
    public final SaveRecordFragment fragment;

    public EmptyStateObserver(SaveRecordFragment saveRecordFragment) {
        this.fragment = saveRecordFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SaveRecordFragment saveRecordFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        ((SelectionDialogBinding) saveRecordFragment.getBinding()).progressLayout.root.setVisibility((bool == null ? false : bool.booleanValue()) ? 0 : 8);
    }
}
