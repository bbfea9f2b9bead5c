package com.elvemex.audiorecorder.player.viewmodel

import android.content.Context
import app.prefs.AppPreferences
import app.audio.repository.AudioRepository
import app.ui.attrs.AppUtils
import app.ui.base.BaseViewModel

class RenameViewModel(
    val preference: AppPreferences,
    val appRepository: AudioRepository
) : BaseViewModel<RenameViewModel.State>() {

    /**
     * State has no fields; each initial state is a new instance.
     */
    class State

    override fun createInitialState(): State {
        return State()
    }

    /**
     * True when the recordings folder already holds a file with this name, whatever its extension.
     */
    fun exist(context: Context, fileName: String): Boolean {
        val folder = AppUtils.getFolderByType(context, preference.folderType ?: 1)
        return folder.listFiles()?.any { it.nameWithoutExtension == fileName } == true
    }
}
