package app.recorder.controls;

import app.ui.binding.RecordingBinding;

import h.s.c.j_2;

/**
 * Shows the progress overlay only for TRUE; null or FALSE hides it.
 */
public final class VisibilityObserver implements c.p.x {
    public final RecorderFragment fragment;

    public VisibilityObserver(RecorderFragment recorderFragment) {
        this.fragment = recorderFragment;
    }

    @Override
    public final void a(Object obj) {
        RecorderFragment recorderFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        int defaultFlag = RecorderFragment.defaultFlag;
        ((RecordingBinding) recorderFragment.getBinding2()).progressLayout.root.setVisibility(j_2.a(bool, Boolean.TRUE) ? 0 : 8);
    }
}
