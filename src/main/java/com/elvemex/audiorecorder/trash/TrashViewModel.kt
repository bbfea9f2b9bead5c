/*
 * Keeps the trash screen's UiState, which starts from createInitialState: no records, no selected
 * tags and mode 0. On creation it launches loadTrashData with this model in viewModelScope.
 */
package com.elvemex.audiorecorder.trash

import androidx.lifecycle.viewModelScope
import app.audio.repository.AudioRepository
import app.trash.loadTrashData
import app.ui.base.BaseViewModel
import com.elvemex.audiorecorder.record.AudioRecordWithTag
import com.elvemex.audiorecorder.record.TagModel
import kotlinx.coroutines.launch

/**
 * State of the trash screen: follows the recordings moved to the trash.
 */
class TrashViewModel(val repository: AudioRepository) : BaseViewModel<TrashViewModel.UiState>() {

    init {
        // The load is tied to viewModelScope, so it is cancelled once the model is cleared.
        viewModelScope.launch { loadTrashData(this@TrashViewModel) }
    }

    override fun createInitialState(): UiState = UiState(ArrayList(), ArrayList(), 0)

    data class UiState(
        val records: ArrayList<AudioRecordWithTag>,
        val selectedTags: List<TagModel>,
        val mode: Int
    )
}
