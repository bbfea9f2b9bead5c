package app.edit.player

import android.content.Context
import android.content.Intent
import android.os.Build
import app.prefs.AppPreferences
import app.splash.control.RecorderControls
import com.elvemex.audiorecorder.record.PinModel
import com.elvemex.audiorecorder.service.RecordingService

class RecorderController {
    var startTime: Long = 0
    var pauseStart: Long = 0
    var recording = false
    var markers: ArrayList<Int> = ArrayList()
    @JvmField
    val pins: ArrayList<PinModel> = arrayListOf()
    var elapsed: Long = 0
    val listeners: ArrayList<RecorderControls> = arrayListOf()

    /**
     * Returns a copy, so callers can change the result without touching the controller's pins.
     */
    fun getPins() = ArrayList(pins)

    fun togglePause(context: Context) {
        Intent(context, RecordingService::class.java).apply {
            action = "com.elvemex.audiorecorder.action_pause_resume"
        }.also { context.startService(it) }
    }

    /**
     * Clears timing, markers and pins but keeps listeners and the recording flag.
     */
    fun reset() {
        startTime = 0L
        pauseStart = 0L
        elapsed = 0L
        markers.clear()
        pins.clear()
    }


    fun stopRecording(context: Context, temporary: Boolean, foreground: Boolean) {

        // Only Android O up to, not including, P starts the service as a foreground service; all
        // others use startService.
        if (foreground &&
            Build.VERSION.SDK_INT>=Build.VERSION_CODES.O &&
            Build.VERSION.SDK_INT<Build.VERSION_CODES.P) {
            RecordingService.createStopIntent(
                    context, temporary
            ).also {
                context.startForegroundService(it)
            }
        } else {
            RecordingService.createStopIntent(
            context, temporary
        ).also {
            context.startService(it)
        }
        }

    }

    /**
     * Tells every listener the file id of the recording that was just saved.
     */
    fun notifySaved(fileId: Long) {
        listeners.forEach { it.onRecordSaved(fileId) }
    }

    /**
     * Keeps the level for redrawing the waveform later (at most maxMarkers levels, the bars that
     * fit on the screen) and passes it to every listener.
     */
    fun notifyAmplitude(amplitude: Int, maxMarkers: Int) {
        markers.add(amplitude)
        while (markers.size > maxMarkers && markers.isNotEmpty()) {
            markers.removeAt(0)
        }
        listeners.forEach { it.onAmplitude(amplitude) }
    }

    /**
     * Moves the elapsed time (startTime, ms since pauseStart) on and passes it to the listeners in
     * seconds. True once the recording has reached maxDuration (ms) or the stop-after preset (s);
     * 0 stands for no limit in both.
     */
    fun notifySpeedAndEvaluateMaxDuration(maxDuration: Long, preference: AppPreferences): Boolean {
        startTime = System.currentTimeMillis() - pauseStart
        listeners.forEach { it.onElapsedSeconds(startTime / 1000) }
        val timePreset = (preference.timePreset ?: 0) * 1000L
        return (maxDuration in 1..startTime) || (timePreset in 1..startTime)
    }
}
