/*
 * A text view that shows elapsed playback time from a MediaControllerCompat. setMediaController
 * registers an inner callback and immediately feeds it the current metadata and playback state. On
 * every state change the text jumps to the reported position. While playing, a linear
 * ValueAnimator runs from that position to the duration and rewrites the text on each frame.
 */
package com.elvemex.audiorecorder.base.widget

import android.animation.ValueAnimator
import android.content.Context
import android.provider.Settings
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatTextView
import app.ui.attrs.AppUtils
import logging.debug.Logger

class MediaProgressTextView(context: Context, attrs: AttributeSet) : AppCompatTextView(
	context,
	attrs
) {
	var controller: MediaControllerCompat? = null
	var callback: ControllerCallback? = null
	/**
	 * Track length in milliseconds from the metadata, or 0 when there is no metadata.
	 */
	private var duration = 0
	var animator: ValueAnimator? = null
		private set
	/**
	 * The system animator scale. Animator durations are divided by it so that the real run time
	 * matches playback time under any scale setting.
	 */
	val animatorDurationScale = Settings.Global.getFloat(
			context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1F
	)

	fun setMediaController(mediaController: MediaControllerCompat?) {
		if (mediaController != null) {
			val controllerCallback = ControllerCallback()
			callback = controllerCallback
			mediaController.registerCallback(controllerCallback)
			// Syncs the text right away instead of waiting for the controller's first callback.
			controllerCallback.onMetadataChanged(mediaController.metadata)
			callback?.onPlaybackStateChanged(mediaController.playbackState)
		} else {
			// A null controller detaches the callback from the previously stored controller.
			val lastController = controller
			if (lastController != null) {
				lastController.unregisterCallback(callback!!)
				callback = null
			}
		}
		controller = mediaController
	}

	inner class ControllerCallback : MediaControllerCompat.Callback(), ValueAnimator.AnimatorUpdateListener {
		override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
			val animatedValue = valueAnimator.animatedValue as Int
			// Milliseconds are floored to whole seconds before formatting.
			text = AppUtils.formatTime((animatedValue / 1000).toLong(), false, 1)
		}

		override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
			duration =
				metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)?.toInt() ?: 0
			// Re-reads the playback state so a running animation is rebuilt against the new
			// duration.
			onPlaybackStateChanged(controller?.playbackState)
		}

		override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
			val playbackState = state ?: return
			// Any running animation is discarded, so each state update restarts from the reported
			// position.
			animator?.cancel()
			animator = null
			val currentPosition = playbackState.position.toInt()
			text = AppUtils.formatTime((currentPosition / 1000).toLong(), false, 1)
			// While playing, animate the text up to the end at the current playback speed
			if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
				// Remaining wall-clock time at the current speed. For example, a duration of 60000
				// at position 15000 and speed 1.5 gives 30000 ms.
				val timeToEnd = ((duration - currentPosition) / playbackState.playbackSpeed).toInt()
				// At or past the end, or with a duration of 0, no animation starts and the text
				// stays static.
				if (timeToEnd > 0) {
					Logger.log("======> start text progress: $currentPosition, $duration, $timeToEnd")
					animator = ValueAnimator.ofInt(
							currentPosition,
							duration
					).setDuration((timeToEnd / animatorDurationScale).toLong())
					animator?.interpolator = LinearInterpolator()
					animator?.addUpdateListener(this)
					animator?.start()
				}
			}
		}
	}
}
