/*
 * Injection entry point that HiltSettingsFragmentBase casts its generated component to.
 */
package app.ui.settings;

import com.elvemex.audiorecorder.settings.SettingsFragment;

public interface SettingsFragmentInjector {
    void inject(SettingsFragment fragment);
}
