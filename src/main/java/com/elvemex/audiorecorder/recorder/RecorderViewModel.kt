package com.elvemex.audiorecorder.recorder

import android.content.Context
import app.recorder.controls.LoadDataAction
import app.recorder.controls.SaveAudioContinuation
import com.elvemex.audiorecorder.record.PinModel
import com.elvemex.audiorecorder.record.TagModel
import app.splash.control.RecorderControls
import app.prefs.AppPreferences
import app.edit.player.RecorderController
import app.ui.base.BaseViewModel
import app.core.ui.base.storage.DurationCalculator
import kotlin.math.min

class RecorderViewModel(
    val preference: AppPreferences,
    val audioRecordConnection: RecorderController
) :
    BaseViewModel<RecorderViewModel.RecorderState>(), RecorderControls {

    /**
     * recordState uses 0 for every call here except start, which sets 1, and stop, which sets 2.
     */
    data class RecorderState(
        var recordState: Int,
        var availableFreeSpace: Long,
        var availableDuration: Long,
        var noiseReduction: Boolean,
        var echoRemoval: Boolean,
        var fileSize: Long,
        var timePreset: Int,
        var remainingTime: Long,
        var increaseVolume: Float
    )

    override fun reset() {

    }

    override fun start() {
        val state = resolveState()
        stateLiveData.value = state.copy(recordState = 1)
    }

    override fun pause() {
        // Limits are recomputed with zero elapsed time, so fileSize and remainingTime reset before
        // the state is copied again.
        computeRecordingLimits(0)
        val state = resolveState()
        stateLiveData.value = state.copy(recordState = 0, fileSize = 0)
    }

    override fun stop() {
        val state = resolveState()
        stateLiveData.postValue(state.copy(recordState = 2))
    }

    override fun createInitialState(): RecorderState {
        // increaseVolume starts at 1.0f; all other fields start at zero or false.
        return RecorderState(0, 0, 0, false, false, 0, 0, 0, 1.0f)
    }

    override fun onRecordSaved(fileId: Long) {
        isLoading.value = false
        val state = resolveState()
        stateLiveData.value = state.copy(recordState = 0)
        computeRecordingLimits(0)
    }

    override fun onElapsedSeconds(seconds: Long) {

    }

    override fun onAmplitude(amplitude: Int) {

    }

    fun removeListener() {
        audioRecordConnection.listeners.remove(this)
    }

    /**
     * The preset is persisted first, then set in the state, so computeRecordingLimits reads the
     * new preset.
     */
    fun setTimePreset(timePreset: Int) {
        preference.timePreset = timePreset
        stateLiveData.value = resolveState().copy(timePreset = timePreset)
        computeRecordingLimits(0)
    }

    /**
     * Updates the estimated file size and the remaining time for the given elapsed time.
     *
     * @param pauseTime
     * @return pair [fileSize, remainTime]
     */
    fun computeRecordingLimits(pauseTime: Long) : Pair<Long, Long> {
        val createState = resolveState()
        // A positive preset caps the remaining time at whichever is smaller: free-space duration
        // or preset minus elapsed. With availableDuration 600, preset 300 and pauseTime 100, this
        // gives 200.
        val remainingTime = if (createState.timePreset > 0) {
            min(createState.availableDuration,  createState.timePreset - pauseTime)
        } else {
            createState.availableDuration
        }
        // A null fileExtension is treated as "aac".
        val recordingFormat = preference.fileExtension ?: "aac"
        // Compressed formats use a rate of 3413 per unit of time; any other extension uses 30 *
        // 1024 = 30720.
        val bytesPerSecond = when (recordingFormat) {
            "m4a", "mp3", "aac", "3gp" -> 3413L
            else -> 30L * 1024L
        }
        // For example, "mp3" with pauseTime 10 gives 34130.
        val fileSize = bytesPerSecond * pauseTime
        val newState = createState.copy(fileSize = fileSize, remainingTime =  remainingTime)
        stateLiveData.value = newState
        return fileSize to remainingTime
    }

    fun computeAvailableSpace(context: Context): Long {
        // A null folderType falls back to folder type 1.
        val folderType = preference.folderType ?: 1
        return DurationCalculator.availableBytes(context, folderType)
    }

    /**
     * Fills the state from the stored options and the free space, then the limits for the time
     * already recorded.
     */
    fun loadData(context: Context) = LoadDataAction(this, context)()

    /**
     * Hands the finished recording's name, tags and bookmarks to RecordingService for saving.
     */
    fun saveAudio(context: Context, fileName: String, tags: List<TagModel>, notes: List<PinModel>) =
        SaveAudioContinuation(this, context, fileName, tags, notes)()
}
