package app.ui.settings;

import androidx.lifecycle.Observer;

import app.ui.binding.SettingsBinding;

import com.elvemex.audiorecorder.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the settings rows while the observed flag is true. Null and false both keep the layout
 * visible.
 */
public final /* synthetic */ class ProgressVisibilityObserver implements Observer {
    public final /* synthetic */ SettingsFragment fragment;

    public /* synthetic */ ProgressVisibilityObserver(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        SettingsFragment fragment = this.fragment;
        Boolean hidden = (Boolean) obj;
        // Visible (0) unless the value is true, then gone (8)
        ((SettingsBinding) fragment.getBinding()).getRoot().setVisibility(!Intrinsics.areEqual(hidden, Boolean.TRUE) ? 0 : 8);
    }
}
