/*
 * Replays a stored list of amplitudes into an AudioRecordView once, on its first global layout,
 * logging each value in order.
 */
package app.recorder.controls

import android.view.ViewTreeObserver

import logging.output.Logger

import com.visualizer.amplitude.AudioRecordView

class AmplitudeLayoutListener(private val recordView: AudioRecordView, private val amplitudes: ArrayList<Int>) : ViewTreeObserver.OnGlobalLayoutListener{
    override fun onGlobalLayout() {
        // Removing the listener first stops later layout passes from replaying the list again.
        recordView.viewTreeObserver?.removeOnGlobalLayoutListener(this)

        for (i in amplitudes) {
            Logger.log("====> on amplitude changed: $i")
            recordView.update(i)
        }
    }
}
