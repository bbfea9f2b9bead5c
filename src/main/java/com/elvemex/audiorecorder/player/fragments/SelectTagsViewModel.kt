package com.elvemex.audiorecorder.player.fragments

import app.audio.repository.AudioRepository
import app.ui.base.BaseViewModel
import com.elvemex.audiorecorder.record.TagModel

/**
 * State holder of the tag filter dialog: the tags offered for filtering the recordings list.
 */
class SelectTagsViewModel(val tagRepository: AudioRepository) : BaseViewModel<SelectTagsViewModel.State>() {

    data class State(val tags: List<TagModel>)

    /**
     * The dialog starts with an empty tag list, so nothing is offered until a new State arrives.
     */
    override fun createInitialState(): State = State(ArrayList())
}
