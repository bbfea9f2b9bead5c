package app.recorder.controls;

import app.ui.binding.RecordingBinding;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the progress overlay only for TRUE; null or FALSE hides it.
 */
public final class VisibilityObserver implements androidx.lifecycle.Observer {
    public final RecorderFragment fragment;

    public VisibilityObserver(RecorderFragment recorderFragment) {
        this.fragment = recorderFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        RecorderFragment recorderFragment = this.fragment;
        Boolean bool = (Boolean) obj;
        int defaultFlag = RecorderFragment.DEFAULT_FLAG;
        ((RecordingBinding) recorderFragment.getBinding()).progressLayout.root.setVisibility(Intrinsics.areEqual(bool, Boolean.TRUE) ? 0 : 8);
    }
}
