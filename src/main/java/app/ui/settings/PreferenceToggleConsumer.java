/*
 * Receives a Boolean activity result for SettingsFragment. True enables pause-on-call through the
 * view model, and any other result calls the fragment's setPauseOnCall with false.
 */
package app.ui.settings;

import androidx.activity.result.ActivityResultCallback;

import com.elvemex.audiorecorder.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

public final /* synthetic */ class PreferenceToggleConsumer implements ActivityResultCallback {
    public final /* synthetic */ SettingsFragment fragment;

    public /* synthetic */ PreferenceToggleConsumer(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        SettingsFragment fragment = this.fragment;
        Boolean granted = (Boolean) obj;
        // A null or false result stores false, which unchecks the toggle.
        if (Intrinsics.areEqual(granted, Boolean.TRUE)) {
            // The enabling path goes through the view model, while the disabling path calls the
            // fragment directly.
            fragment.getViewModel().pauseOnCall(true);
        } else {
            fragment.setPauseOnCall(false);
        }
    }
}
