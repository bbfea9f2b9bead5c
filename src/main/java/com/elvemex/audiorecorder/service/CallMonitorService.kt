package com.elvemex.audiorecorder.service

import android.net.Uri
import android.telecom.PhoneAccountHandle
import app.audio.task.CallMonitorServiceBase
import app.edit.player.RecorderController
import javax.inject.Inject

class CallMonitorService: CallMonitorServiceBase() {
    @Inject
    lateinit var audioRecordConnection: RecorderController
    /**
     * When an outgoing call is placed during a paused recording, togglePause resumes it; if the
     * recording is not paused, nothing happens.
     */
    override  fun onPlaceCall(handle: Uri, initialPhoneAccount: PhoneAccountHandle, allowInteractiveResponse: Boolean) {
        if(audioRecordConnection.isPaused)
            audioRecordConnection.togglePause(applicationContext)
    }
}
