/*
 * A text view that shows elapsed recording seconds as HH:MM:SS in the secondary colour, starting
 * at 00:00:00.
 */
package com.elvemex.audiorecorder.base.widget

import android.content.Context
import android.util.AttributeSet
import app.ui.attrs.AppUtils
import com.google.android.material.textview.MaterialTextView
import com.elvemex.audiorecorder.R

class RecordingTimerTextView : MaterialTextView {
	constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
		setTextColor(AppUtils.getColorCompat(context, R.color.secondary))
		setElapsedSeconds(0)
	}

	fun setElapsedSeconds(elapsedSeconds: Long) {
		// Splits the seconds into hours, minutes and seconds. For example, 3725 gives 1 hour, then
		// 125 seconds left, which gives 2 minutes and 5 seconds, so the text is "01:02:05". Hours
		// never wrap and widen the field past 99.
		val hours = elapsedSeconds / 3600
		val remainingSeconds = elapsedSeconds - (hours * 3600)
		val minutes = remainingSeconds / 60
		val sec = remainingSeconds - (minutes * 60)
		text = String.format("%02d:%02d:%02d", hours, minutes, sec)
	}
}
