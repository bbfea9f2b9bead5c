package com.elvemex.audiorecorder.player.viewmodel

import androidx.lifecycle.map
import app.prefs.AppPreferences
import app.edit.player.MediaPlayerController
import app.audio.repository.AudioRepository
import app.ui.base.BaseViewModel
import com.elvemex.audiorecorder.record.AudioRecordWithTag

class NowPlayingViewModel(
    val appRepository: AudioRepository,
    val mediaConnection: MediaPlayerController,
    val prefHelper: AppPreferences
) : BaseViewModel() {

    init {
        mediaConnection.loading.map { it }
    }

    /**
     * Holds the listed records with their tags and the id of the item marked as playing.
     */
    data class NowPlayingState(
        val listFile: List<AudioRecordWithTag>,
        val currentPlayingId: Long
    )

    override fun createInitialState(): Any {
        /**
         * The initial state has no files and currentPlayingId 0L.
         */
        return NowPlayingState(arrayListOf(), 0L)
    }
}
