package app.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.elvemex.audiorecorder.service.RecordingService

/**
 * On any broadcast, asks RecordingService to stop via its stop intent.
 * Nothing registers it: ShutDownReceiver, declared in the manifest, already stops and saves a
 * running recording when the device shuts down.
 */
class ServiceStartReceiver(private val mContext: Context) : BroadcastReceiver() {
    private var started = false

    override fun onReceive(context: Context, intent: Intent) {
        // Uses the stored context, not the one passed to onReceive.
        this.mContext.startService(RecordingService.createStopIntent(this.mContext, true))
    }

}
