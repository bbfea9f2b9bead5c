/*
 * Holds the repository and player controller for a bottom player view; its initial state is a new
 * empty BottomPlayerState, typed only as Any.
 */
package com.elvemex.audiorecorder.player.viewmodel

import app.edit.player.MediaPlayerController
import app.audio.repository.AudioRepository
import app.ui.base.BaseViewModel

class BottomPlayerViewModel(
    val appRepository: AudioRepository,
    @JvmField val playerConnection: MediaPlayerController
) : BaseViewModel<Any>() {

    class BottomPlayerState

    override fun createInitialState(): Any {
        return BottomPlayerState()
    }
}
