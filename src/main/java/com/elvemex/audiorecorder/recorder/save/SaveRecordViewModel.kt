package com.elvemex.audiorecorder.recorder.save

import app.prefs.AppPreferences
import app.audio.repository.AudioRepository
import app.ui.base.BaseViewModel
import com.elvemex.audiorecorder.record.TagModel

class SaveRecordViewModel(
    private val preference: AppPreferences,
    private val appRepository: AudioRepository
) : BaseViewModel<SaveRecordViewModel.SaveRecordState>()
{
    /**
     * tags starts empty; filePrefix is the only mutable field.
     */
    data class SaveRecordState(
        var filePrefix: String,
        val fileExtensions: String,
        val tags: List<TagModel>
    )

    override fun createInitialState(): SaveRecordState {
        return SaveRecordState(
            filePrefix = "",
            fileExtensions = "",
            tags = mutableListOf()
        )
    }

}
