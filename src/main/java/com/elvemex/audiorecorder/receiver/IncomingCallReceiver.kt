/*
 * Reacts to a call broadcast: after the base receiver runs and the event is logged, it toggles
 * pause on the running recording when the pauseOnCall preference is on.
 */
package com.elvemex.audiorecorder.receiver

import android.content.Context
import android.content.Intent
import app.prefs.AppPreferences
import app.edit.player.RecorderController
import app.receiver.IncomingCallReceiverBase
import logging.output.Logger

class IncomingCallReceiver : IncomingCallReceiverBase() {
    /**
     * Both lateinit fields must be assigned before onReceive runs, or reading them throws.
     */
    lateinit var preference: AppPreferences
    lateinit var audioRecordConnection: RecorderController
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        Logger.log("====> receive new call")
        // Comparing with true makes a null preference count as off.
        if (preference.pauseOnCall == true) {
            // togglePause runs only while a recording runs and a context is available.
            if (audioRecordConnection.recording) {
                if (context != null) {
                    audioRecordConnection.togglePause(context)
                }
            }
        }
    }
}
