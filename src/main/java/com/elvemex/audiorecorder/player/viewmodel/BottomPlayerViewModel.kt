package com.elvemex.audiorecorder.player.viewmodel

import app.edit.player.MediaPlayerController
import app.audio.repository.AudioRepository
import app.ui.base.BaseViewModel

class BottomPlayerViewModel(
    val appRepository: AudioRepository,
    val mediaConnection: MediaPlayerController
) : BaseViewModel() {

    /**
     * BottomPlayerState has no fields, so each initial state is just a new empty instance.
     */
    class BottomPlayerState

    override fun createInitialState(): Any {
        return BottomPlayerState()
    }
}
