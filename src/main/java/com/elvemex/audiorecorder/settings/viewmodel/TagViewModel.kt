/*
 * Holds the edit-tag screen's state: a list of TagWithAudioRecord entries that starts empty.
 */
package com.elvemex.audiorecorder.settings.viewmodel

import app.audio.repository.AudioRepository
import app.ui.base.BaseViewModel
import com.elvemex.audiorecorder.record.TagWithAudioRecord

class TagViewModel(val appRepository: AudioRepository) : BaseViewModel<TagViewModel.EditTagState>() {
    data class EditTagState(val tags: List<TagWithAudioRecord>)
    override fun createInitialState(): EditTagState {
       /**
        * Each call builds a fresh list, so no list instance is shared between states.
        */
       return EditTagState(arrayListOf())
    }
}
