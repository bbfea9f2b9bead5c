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
     * When an outgoing call is placed while a recording runs, togglePause pauses
     * it; otherwise nothing happens.
     */
    override  fun onPlaceCall(handle: Uri, initialPhoneAccount: PhoneAccountHandle, allowInteractiveResponse: Boolean) {
        if(audioRecordConnection.recording)
            audioRecordConnection.togglePause(applicationContext)
    }
}
