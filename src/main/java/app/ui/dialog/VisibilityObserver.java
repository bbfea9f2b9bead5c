/*
 * Shows or hides the progress bar on the tag screen according to an observed Boolean.
 */
package app.ui.dialog;

import androidx.lifecycle.Observer;

import app.ui.binding.EditTagBinding;

public final /* synthetic */ class VisibilityObserver implements Observer {
    public final /* synthetic */ TagManageFragment fragment;

    public /* synthetic */ VisibilityObserver(TagManageFragment tagManageFragment) {
        this.fragment = tagManageFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        TagManageFragment fragment = this.fragment;
        // 8 is View.GONE and 0 is View.VISIBLE, so true shows the bar while false or null removes
        // it from layout.
        Boolean visible = (Boolean) obj;
        // A null value counts as hidden
        ((EditTagBinding) fragment.getBinding()).progressBar.getRoot().setVisibility(!(visible == null ? false : visible.booleanValue()) ? 8 : 0);
    }
}
