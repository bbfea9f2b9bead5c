/*
 * Click handler that steps recordState through a cycle. From 0 it starts RecordingService with the
 * echo removal and noise reduction flags and moves to 1. From 1 it pauses and moves to 2. From 2
 * it resumes and moves back to 1. Any other value resets to 0. The permission check comes before
 * any state change. The new state is written back by copying the current stateLiveData value.
 */
package app.recorder.controls

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.service.RecordingService
import ui.base.extension.showToast

class StartStopRecordingClick(private val fragment: RecorderFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        // A running session with isOutOfSpace() true only gets the space toast, and the state
        // stays the same.
        if (fragment.viewModel.audioRecordConnection.recording && fragment.isOutOfSpace()) {
            fragment.showToast(R.string.msg_require_minimum_space, Toast.LENGTH_LONG)
            return
        }

        // Without permission it only requests them and leaves recordState untouched, so a further
        // click is needed once permission is granted.
        if (!fragment.hasRecordPermissions()) {
            fragment.requestPermissions()
        } else {
            val vm = fragment.viewModel
            val ctx = fragment.requireContext()

            // stateLiveData.value is asserted non-null here and again below, so a null value
            // throws NullPointerException before any intent is sent.
            val newState = vm.stateLiveData.value!!.recordState.let {
                when (it) {
                    0 -> {
                        // Start record
                        val echoRemoval = vm.stateLiveData.value!!.echoRemoval
                        val noiseReduction = vm.stateLiveData.value!!.noiseReduction

                        val startIntent = Intent(ctx, RecordingService::class.java).apply {
                            action = "com.elvemex.audiorecorder.action_start"
                            putExtra("echo_removal", echoRemoval)
                            putExtra("noise_reduction", noiseReduction)
                        }

                        ctx.startService(startIntent)
                        1
                    }
                    1 -> {
                        // Pause record
                        vm.audioRecordConnection.togglePause(ctx)
                        // Pause and resume both call togglePause, so only the recordState value
                        // tracked here records which direction was taken.
                        2
                    }
                    2 -> {
                        // Resume record
                        vm.audioRecordConnection.togglePause(ctx)
                        1
                    }
                    else -> 0
                }
            }

            // Notify state
            vm.stateLiveData.value = vm.stateLiveData.value!!.copy(recordState = newState)
        }
    }
}
