package app.ui.settings;

import android.Manifest;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.prefs.AppPreferences;
import app.ui.attrs.AppUtils;

import com.elvemex.audiorecorder.settings.SettingsFragment;
import com.elvemex.audiorecorder.settings.SettingsViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

/**
 * Reads every stored preference and publishes one SettingsViewModel.State snapshot. It calls setValue, so it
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
        AppPreferences preferences = model.getThemeLabelProvider().getPrefersManager();
        Long minSpaceValue = preferences.getMinimumSpace();
        // A missing value falls back to a default here: minimum space 0, prefix "Record", the
        // app's default format, quality 2, device storage and bit rate 32.
        long minSpace = minSpaceValue != null ? minSpaceValue.longValue() : 0L;
        String languageCode = model.getLanguage();
        Locale locale = new Locale(languageCode);
        String savedPrefix = preferences.getFilePrefix();
        String prefix = savedPrefix == null ? "Record" : savedPrefix;
        String format = preferences.getFileExtension();
        if (format == null) {
            format = AppPreferences.defaultFormat;
        }
        Boolean screenOnValue = preferences.getScreenOn();
        boolean screenOn = screenOnValue != null ? screenOnValue.booleanValue() : false;
        // Pausing on calls only counts while the phone state permission is granted
        boolean pauseOnCall = Intrinsics.areEqual(preferences.getPauseOnCall(), Boolean.TRUE)
                && AppUtils.hasPermission(context, Manifest.permission.READ_PHONE_STATE);
        String theme = model.getThemeLabelProvider().getThemeLabel(context);
        Integer qualityValue = preferences.getAudioQuality();
        int quality = qualityValue != null ? qualityValue.intValue() : 2;
        Integer folderTypeValue = preferences.getFolderType();
        int folderType = folderTypeValue != null ? folderTypeValue.intValue() : 1;
        Integer bitRateValue = preferences.getBitRate();
        int bitRate = bitRateValue != null ? bitRateValue.intValue() : 32;
        // The display language follows the default locale. It is capitalised before it is shown.
        MutableLiveData<SettingsViewModel.State> settingsState = model.getStateLiveData();
        String displayLanguage = locale.getDisplayLanguage();
        String language = AppUtils.capitalize(displayLanguage);
        settingsState.setValue(new SettingsViewModel.State(minSpace, language, prefix, format, quality, screenOn, pauseOnCall, theme, folderType, bitRate));
    }
}
