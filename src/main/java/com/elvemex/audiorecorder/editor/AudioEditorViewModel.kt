/*
 * Keeps a start and end time selection for audio editing and turns it into a request to the edit
 * service. The state property reads the base class's resolveState, and setEndTime replaces the
 * state with a new object. applyEdit reads that range and starts EditAudioService with either a
 * trim action or a remove action. rememberSegment copies the current range into segmentRanges
 * under the id of the media queue's current item.
 */
package com.elvemex.audiorecorder.editor

import android.content.Context
import app.ui.base.BaseViewModel
import app.audio.repository.AudioRepository
import app.edit.player.MediaPlayerController
import app.edit.player.RecordRegistry
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.record.PinModel
import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.audiorecorder.service.EditAudioService
import java.util.ArrayList
import java.util.HashMap

class AudioEditorViewModel(
    val appRepository: AudioRepository,
    val mediaConnection: MediaPlayerController,
    val audioEditorConnection: RecordRegistry
) : BaseViewModel<AudioEditorViewModel.AudioEditorState>() {

    /**
     * Maps a queue item id to its remembered start and end pair; rememberSegment overwrites any
     * earlier pair for the same id.
     */
    val segmentRanges = HashMap<Long, Pair<Long?, Long?>?>()

    val state: AudioEditorState
        get() = resolveState()

    fun applyEdit(
        context: Context,
        recordFile: AudioRecordFile,
        trim: Boolean,
        keepSource: Boolean,
        fileName: String?,
        tags: List<TagModel>?,
        notes: List<PinModel>?
    ) {
        // Start and end are read once before branching, so either intent carries the same range.
        val start = state.startTime
        val end = state.endTime
        // The two branches differ only in the action string; a null file name becomes an empty
        // string and null tags or notes become empty lists.
        if (trim) {
            context.startService(
                EditAudioService.createIntent(
                    context,
                    "com.elvemex.audiorecorderstart_trim",
                    recordFile,
                    start,
                    end,
                    fileName ?: "",
                    keepSource,
                    tags ?: ArrayList(),
                    notes ?: ArrayList()
                )
            )
        } else {
            context.startService(
                EditAudioService.createIntent(
                    context,
                    "com.elvemex.audiorecorderstart_remove",
                    recordFile,
                    start,
                    end,
                    fileName ?: "",
                    keepSource,
                    tags ?: ArrayList(),
                    notes ?: ArrayList()
                )
            )
        }
    }

    // Stores the selected range for the item currently loaded in the media connection.
    fun rememberSegment() {
        val songId = mediaConnection.queue.currentId
        segmentRanges[songId] = Pair(
            state.startTime,
            state.endTime
        )
    }

    override fun createInitialState(): AudioEditorState {
        // The selection starts as 0 to 0 until setEndTime supplies an end.
        return AudioEditorState(0, 0)
    }

    fun setEndTime(endValue: Long) {
        // A new state object is posted rather than changing the fields in place, so LiveData
        // observers receive an update.
        stateLiveData.value = AudioEditorState(state.startTime, endValue)
    }

    fun canTrimTo(duration: Long?): Boolean {
        // True when the selection is not the whole clip: with duration 5000, the range 0 to 5000
        // gives false and 1000 to 5000 gives true. A null duration counts as 0.
        return state.startTime > 0 || state.endTime < (duration ?: 0L)
    }

    data class AudioEditorState(
        var startTime: Long,
        var endTime: Long
    )
}
