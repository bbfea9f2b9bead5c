/*
 * Builds a view model whose initial state is an empty tag list; preference is only a constructor
 * parameter, while dataSource is kept as a property.
 */
package com.elvemex.audiorecorder.player.viewmodel

import app.prefs.AppPreferences
import app.audio.repository.AudioRepository
import app.ui.base.BaseViewModel
import com.elvemex.audiorecorder.record.TagModel

class EditRecordTagViewModel(
    preference: AppPreferences,
    val dataSource: AudioRepository
) : BaseViewModel<EditRecordTagViewModel.State>() {

    data class State(
        val tags: List<TagModel>
    )

    override fun createInitialState(): State {
        return State(arrayListOf())
    }
}
