/*
 * Observes a loading flag and shows the fragment's loading indicator with the localized loading
 * message while it is TRUE, otherwise hides it.
 */
package app.trash;

import androidx.lifecycle.Observer;

import com.elvemex.audiorecorder.R;
import com.elvemex.audiorecorder.trash.TrashFragment;

import kotlin.jvm.internal.Intrinsics;

public final class LoadingStateObserver implements Observer {
    public final TrashFragment fragment;

    public LoadingStateObserver(TrashFragment trashFragment) {
        this.fragment = trashFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        TrashFragment fragment = this.fragment;
        Boolean loading = (Boolean) obj;
        // areEqual tolerates null, so a null value counts as not loading and hides the indicator.
        if (Intrinsics.areEqual(loading, Boolean.TRUE)) {
            // requireContext() throws while the fragment is detached, so the fragment must still
            // be attached when TRUE arrives.
            fragment.showLoading(fragment.requireContext().getString(R.string.msg_loading));
        } else {
            fragment.hideLoading();
        }
    }
}
