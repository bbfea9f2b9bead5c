/*
 * Toggles the save screen's progress overlay from an observed Boolean: true makes it visible,
 * while false or null sets it gone so it takes no layout space.
 */
package app.recorder.save.tasks;

import android.view.View;

import androidx.lifecycle.Observer;

public final class EmptyStateObserver implements Observer {
    public final SaveRecordFragment fragment;

    public EmptyStateObserver(SaveRecordFragment saveRecordFragment) {
        this.fragment = saveRecordFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        SaveRecordFragment saveRecordFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        saveRecordFragment.getBinding().progressLayout.root.setVisibility(Boolean.TRUE.equals(bool) ? View.VISIBLE : View.GONE);
    }
}
