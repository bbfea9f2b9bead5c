package app.ui.settings;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.prefs.AppPreferences;
import app.ui.attrs.AppUtils;

import com.elvemex.audiorecorder.settings.SettingsFragment;
import com.elvemex.audiorecorder.settings.SettingsViewModel;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

import java.util.Locale;

/**
 * Reads every stored preference and publishes one SettingsState snapshot. It calls setValue, so it
 * must run on the main thread.
 */
public final /* synthetic */ class SettingsStateBuilder implements Runnable {
    public final /* synthetic */ SettingsFragment fragment;

    public /* synthetic */ SettingsStateBuilder(SettingsFragment settingsFragment) {
        this.fragment = settingsFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        SettingsFragment fragment = this.fragment;
        SettingsViewModel model = fragment.getViewModel();
        Context context = fragment.requireContext();
        AppPreferences preferences = model.settingsRepository.preferences;
        Long minSpaceValue = preferences.getMinSpace();
        // A missing value falls back to a default here: minimum space 0, prefix "Record", the
        // app's default format, quality 2, one channel and bit rate 32.
        long minSpace = minSpaceValue != null ? minSpaceValue.longValue() : 0L;
        String languageCode = model.getLanguage();
        Locale locale = new Locale(languageCode);
        String savedPrefix = preferences.getPrefix();
        String prefix = savedPrefix == null ? "Record" : savedPrefix;
        String format = preferences.getFormat();
        if (format == null) {
            format = AppPreferences.DEFAULT_FORMAT;
        }
        // These indices pick the delegated property each getter expects. They must match the order
        // in which AppPreferences declares its properties.
        KProperty<Object>[] properties = AppPreferences.$$delegatedProperties;
        Boolean skipSilenceValue = (Boolean) preferences.skipSilenceDelegate.getValue(preferences, properties[15]);
        boolean skipSilence = skipSilenceValue != null ? skipSilenceValue.booleanValue() : false;
        // Pausing on calls only counts while the phone state permission is granted
        boolean pauseOnCall = Intrinsics.areEqual((Boolean) preferences.pauseOnCallDelegate.getValue(preferences, properties[16]), Boolean.TRUE)
                && AppUtils.hasPermission(context, "android.permission.READ_PHONE_STATE");
        String storagePath = model.settingsRepository.getStoragePath(context);
        Integer qualityValue = (Integer) preferences.qualityDelegate.getValue(preferences, properties[19]);
        int quality = qualityValue != null ? qualityValue.intValue() : 2;
        Integer channelsValue = preferences.getChannels();
        int channels = channelsValue != null ? channelsValue.intValue() : 1;
        Integer bitRateValue = (Integer) preferences.bitRateDelegate.getValue(preferences, properties[35]);
        int bitRate = bitRateValue != null ? bitRateValue.intValue() : 32;
        // The display language follows the default locale. It is capitalised before it is shown.
        MutableLiveData<SettingsViewModel.SettingsState> settingsState = model.settingsState;
        String displayLanguage = locale.getDisplayLanguage();
        String language = AppUtils.capitalize(displayLanguage);
        settingsState.setValue(new SettingsViewModel.SettingsState(minSpace, language, prefix, format, quality, skipSilence, pauseOnCall, storagePath, channels, bitRate));
    }
}
