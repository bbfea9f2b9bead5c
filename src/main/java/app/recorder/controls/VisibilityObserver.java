/*
 * Shows the recorder screen's progress overlay while the observed Boolean is true; for false or
 * null it is set gone, so it takes no layout space.
 */
package app.recorder.controls;

import android.view.View;

public final class VisibilityObserver implements androidx.lifecycle.Observer {
    public final RecorderFragment fragment;

    public VisibilityObserver(RecorderFragment recorderFragment) {
        this.fragment = recorderFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        RecorderFragment recorderFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        recorderFragment.getBinding().progressLayout.root.setVisibility(Boolean.TRUE.equals(bool) ? View.VISIBLE : View.GONE);
    }
}
