/*
 * Holds the repository, player controller and preferences for a now-playing view; its initial
 * state has an empty recording list and a currentPlayingId of 0L.
 */
package com.elvemex.audiorecorder.player.viewmodel

import androidx.lifecycle.map
import app.prefs.AppPreferences
import app.edit.player.MediaPlayerController
import app.audio.repository.AudioRepository
import app.ui.base.BaseViewModel
import com.elvemex.audiorecorder.record.AudioRecordWithTag

class NowPlayingViewModel(
    val appRepository: AudioRepository,
    @JvmField val playerConnection: MediaPlayerController,
    val prefHelper: AppPreferences
) : BaseViewModel<NowPlayingViewModel.UiState>() {

    init {
        playerConnection.loading.map { it }
    }

    /**
     * Pairs the listed recordings, each with its tags, with the id of the one playing.
     */
    data class UiState(
        val listFile: List<AudioRecordWithTag>,
        val currentPlayingId: Long
    )

    override fun createInitialState(): UiState {
        return UiState(arrayListOf(), 0L)
    }
}
