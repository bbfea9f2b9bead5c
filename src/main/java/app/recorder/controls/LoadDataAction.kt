/*
 * Builds the recorder's initial state from stored preferences and free space, then publishes it to
 * stateLiveData. After that it asks the view model for recording limits based on the connection
 * start time.
 */
package app.recorder.controls

import android.content.Context

import com.elvemex.audiorecorder.recorder.RecorderViewModel

class LoadDataAction(private val viewModel: RecorderViewModel, private val context: Context) {
    operator fun invoke() {

        // fill initial state and display it
        val isNoiseReduction = viewModel.preference.noiseReduction ?: false
        val isEchoRemoval = viewModel.preference.echoRemoval ?: false
        val timePreset = viewModel.preference.timePreset ?: 0
        val extension = viewModel.preference.fileExtension ?: "aac"
        val availableSpace = viewModel.computeAvailableSpace(context)
        // Extensions m4a, mp3, aac and 3gp use 3413 bytes per second, and any other uses 30720.
        // For example, 30720000 free bytes give 9000 s for aac and 1000 s for wav.
        val bytesPerSecond = if (extension == "m4a" || extension == "mp3" || extension == "aac" || extension == "3gp" ) 3413L else 30720L
        // divided as float, then truncated
        val availableDuration = (availableSpace.toFloat() / bytesPerSecond).toLong()
        val increaseVolume = viewModel.preference.increaseVolume ?: 1f

        val state = RecorderViewModel.RecorderState(0, availableSpace, availableDuration, isNoiseReduction, isEchoRemoval, 0, timePreset, 0, increaseVolume)

        viewModel.stateLiveData.value = state
        // Runs after the state is published and passes startTime divided by 1000, so 65000 becomes
        // 65.
        viewModel.computeRecordingLimits(viewModel.audioRecordConnection.startTime / 1000)
    }
}
