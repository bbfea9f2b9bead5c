package com.elvemex.audiorecorder.player.viewmodel

import app.prefs.AppPreferences
import app.audio.repository.AudioRepository
import app.ui.base.BaseViewModel

class RenameViewModel(
    val preference: AppPreferences,
    val appRepository: AudioRepository
) : BaseViewModel() {

    /**
     * RenameState has no fields; each initial state is a new instance.
     */
    class RenameState

    override fun createInitialState(): Any {
        return RenameState()
    }
}
