package com.elvemex.audiorecorder.receiver

import android.content.Context
import android.content.Intent
import app.edit.player.RecorderController
import app.receiver.ShutDownReceiverBase
import logging.output.Logger

class ShutDownReceiver : ShutDownReceiverBase() {
    lateinit var audioRecordConnection: RecorderController
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        Logger.log("====> receive shut down action")
        if(context != null){
            // This acts only when paused is true. It starts recording with background and
            // appClosing both true.
            if (audioRecordConnection.paused) {
                audioRecordConnection.startRecording(context, background = true, appClosing = true)
            }
        }
    }
}
