/*
 * Mirrors a Boolean processing flag onto SettingsFragment's progress dialog: true shows it with
 * the msg_processing text, and false or null dismisses it.
 */
package app.ui.settings;

import androidx.lifecycle.Observer;

import com.elvemex.audiorecorder.R;
import com.elvemex.audiorecorder.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final /* synthetic */ class ProcessingStateObserver implements Observer {
    public final /* synthetic */ SettingsFragment fragment;

    public /* synthetic */ ProcessingStateObserver(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        SettingsFragment fragment = this.fragment;
        Boolean processing = (Boolean) obj;
        // Intrinsics.areEqual compares with equals and accepts null, so a null emission takes the
        // dismiss branch instead of failing on unboxing.
        if (Intrinsics.areEqual(processing, Boolean.TRUE)) {
            fragment.showProgressDialog(fragment.getResources().getString(R.string.msg_processing));
        } else {
            // Runs for every value that is not true, including repeated false emissions.
            fragment.dismissDialog();
        }
    }
}
