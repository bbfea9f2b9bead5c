package com.elvemex.audiorecorder.settings

import android.annotation.SuppressLint
import app.ui.theme.ThemeLabelProvider
import app.prefs.AppPreferences
import app.ui.base.BaseViewModel
import java.util.Locale

@SuppressLint("StaticFieldLeak")
class SettingsViewModel(val displayConversion: ThemeLabelProvider) : BaseViewModel() {
    data class SettingState(
        val minimumSpace: Long,
        val language: String,
        val fileNamePrefix: String,
        val fileFormat: String,
        val audioQuality: Int,
        val screenOn: Boolean,
        val pauseOnCall: Boolean,
        val theme: String,
        val folderType: Int,
        val bitRate: Int
    )

    /**
     * A stored language code always wins. Without one, the result is "fr" only when the device's
     * default language is French, and "en" otherwise.
     */
    fun getLanguage2(): String {
        return displayConversion.prefsManager.languageCode ?: if (Locale.FRANCE.language.equals(
                Locale.getDefault().language)
        ) "fr" else "en"
    }
    /**
     * Starting state before any preferences are applied: an empty language, prefix and theme, the
     * default format, quality 2, folder type 1 and bit rate 32.
     */
    override fun createInitialState(): SettingState {
        return SettingState(
            0L,
            "",
            "",
            AppPreferences.defaultFormat,
            2,
            false,
            false,
            "",
            1,
            32
        )
    }

    /**
     * The value is written to preferences first, then the copied state is published so observers
     * match what was stored.
     */
    fun setScreenOn(isScreenOn: Boolean) {
        displayConversion.prefsManager.pauseOnCall = isScreenOn
        val state = resolveState {
            copy(
                pauseOnCall = isScreenOn
            )
        }
        stateLiveData.value = state
    }

}
