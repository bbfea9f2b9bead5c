/*
 * Keeps the settings screen's State in step with the preference store at
 * themeLabelProvider.prefersManager. Each select or set method writes one preference first. It
 * then publishes to stateLiveData a copy of resolveState() with only the matching field changed,
 * so the rows never need a full reload. createInitialState gives the starting values. language
 * gives the code in use and falls back on the device locale.
 */
package com.elvemex.audiorecorder.settings

import android.annotation.SuppressLint
import android.content.Context
import app.ui.attrs.AppUtils
import app.ui.theme.ThemeLabelProvider
import app.prefs.AppPreferences
import app.ui.base.BaseViewModel
import java.util.Locale

@SuppressLint("StaticFieldLeak")
class SettingsViewModel(val themeLabelProvider: ThemeLabelProvider) : BaseViewModel<SettingsViewModel.State>() {
    /**
     * One field per settings row. minimumSpace, audioQuality, folderType and bitRate hold the raw
     * stored numbers, while language and theme hold display text.
     */
    data class State(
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
     * A stored code wins. With none, a device locale whose language is French gives "fr", and any
     * other, say German, gives "en".
     */
    val language: String get() {
        return themeLabelProvider.prefersManager.languageCode ?: if (Locale.FRANCE.language.equals(
                Locale.getDefault().language)
        ) "fr" else "en"
    }
    override fun createInitialState(): State {
        // Arguments are positional, in State's field order: no space, empty language and prefix,
        // the default format, quality 2, screen-on and pause off, empty theme, folder type 1 and
        // bit rate 32.
        return State(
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

    fun setScreenOn(isScreenOn: Boolean) {
        themeLabelProvider.prefersManager.screenOn = isScreenOn
        // The preference is written before the state is copied, so the store and the published
        // state agree by the time observers react.
        val state = resolveState().run {
            copy(
                screenOn = isScreenOn
            )
        }
        stateLiveData.value = state
    }

    /**
     * The state the rows show now.
     */
    val currentState: State get() = resolveState()

    /**
     * Switches between the light (0) and dark (1) theme and shows the new theme's label.
     */
    fun toggleTheme(context: Context) {
        val prefs = themeLabelProvider.prefersManager
        // A theme that was never set counts as 0, so the first toggle stores 1. Any value other
        // than 0 goes back to 0.
        prefs.selectedTheme = if ((prefs.selectedTheme ?: 0) == 0) 1 else 0
        // The label is fetched only after the new theme is stored.
        stateLiveData.value = resolveState().copy(theme = themeLabelProvider.getThemeLabel(context))
    }

    fun pauseOnCall(pause: Boolean) {
        themeLabelProvider.prefersManager.pauseOnCall = pause
        stateLiveData.value = resolveState().copy(pauseOnCall = pause)
    }

    fun selectFolderType(type: Int) {
        themeLabelProvider.prefersManager.folderType = type
        stateLiveData.value = resolveState().copy(folderType = type)
    }

    fun selectFileNamePrefix(prefix: String) {
        themeLabelProvider.prefersManager.filePrefix = prefix
        stateLiveData.value = resolveState().copy(fileNamePrefix = prefix)
    }

    fun selectMinimumFreeSpace(space: Long) {
        themeLabelProvider.prefersManager.minimumSpace = space
        stateLiveData.value = resolveState().copy(minimumSpace = space)
    }

    /**
     * Stores the format by its extension ("wav", "aac", "3gp", "mp3"), as the recorder reads it.
     */
    fun selectAudioFormat(extension: String) {
        themeLabelProvider.prefersManager.fileExtension = extension
        stateLiveData.value = resolveState().copy(fileFormat = extension)
    }

    /**
     * Stores the language code; the row shows the language's name.
     */
    fun selectLanguage(language: String) {
        themeLabelProvider.prefersManager.languageCode = language
        // The row gets the display name of Locale(language) in the default locale, passed through
        // AppUtils.capitalize. For example, "fr" on an English device gives "French".
        stateLiveData.value = resolveState().copy(language = AppUtils.capitalize(Locale(language).displayLanguage))
    }

    fun selectAudioQuality(quality: Int) {
        themeLabelProvider.prefersManager.audioQuality = quality
        stateLiveData.value = resolveState().copy(audioQuality = quality)
    }

    fun selectBitRate(bitRate: Int) {
        themeLabelProvider.prefersManager.bitRate = bitRate
        stateLiveData.value = resolveState().copy(bitRate = bitRate)
    }
}
