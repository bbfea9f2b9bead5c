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
            // This acts only while a recording runs: it is stopped and saved at
            // once, as temporary, in the foreground.
            if (audioRecordConnection.recording) {
                audioRecordConnection.stopRecording(context, temporary = true, foreground = true)
            }
        }
    }
}
