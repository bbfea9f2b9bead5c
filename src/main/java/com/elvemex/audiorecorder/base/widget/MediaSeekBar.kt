/*
 * A seek bar that tracks playback from a MediaControllerCompat. Its max is set to the duration
 * from metadata. On each state change the progress snaps to the reported position, and while
 * playing it is animated linearly to the end. It installs its own MediaSeekBarChangeListener and
 * rejects any other listener. A true dragging flag cancels the animation on its next frame so the
 * user's drag is not overwritten.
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
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import app.player.ui.MediaSeekBarChangeListener
import logging.debug.Logger

class MediaSeekBar(context: Context, attrs: AttributeSet) : AppCompatSeekBar(
	context,
	attrs
) {
	var controller: MediaControllerCompat? = null
	var callback: ControllerCallback? = null
	/**
	 * Not assigned in this class. Each animation frame reads it, and a true value stops the
	 * animator.
	 */
	var dragging = false
	var animator: ValueAnimator? = null
		private set
	val animatorDurationScale = Settings.Global.getFloat(
			context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1F
	)
	val progressListener = MediaSeekBarChangeListener(this)

	init {
		// Calls super directly because this class's own override throws.
		super.setOnSeekBarChangeListener(progressListener)
	}

	fun setMediaController(mediaController: MediaControllerCompat?) {
		if (mediaController != null) {
			val controllerCallback = ControllerCallback()
			callback = controllerCallback
			mediaController.registerCallback(controllerCallback)
			// Syncs max and progress right away from the controller's current metadata and state.
			callback?.onMetadataChanged(mediaController.metadata)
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

	override fun setOnSeekBarChangeListener(l: SeekBar.OnSeekBarChangeListener) {
		// Only progressListener may listen; replacing it from outside is refused.
		throw UnsupportedOperationException("Cannot add listeners to a MediaSeekBar")
	}

	inner class ControllerCallback : MediaControllerCompat.Callback(), ValueAnimator.AnimatorUpdateListener {
		override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
			if (dragging) {
				valueAnimator.cancel()
				return
			}
			val animatedValue = valueAnimator.animatedValue as Int
			// Progress is in milliseconds, since max holds the duration in milliseconds.
			progress = animatedValue
		}

		override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
			val duration = metadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)?.toInt() ?: 0
			Logger.log("=====> audio duration: $duration")
			// Setting max first gives the following state update the correct end point for its
			// animation.
			max = duration
			onPlaybackStateChanged(controller?.playbackState)
		}

		override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
			val playbackState = state ?: return
			// Any running animation is discarded, so each state update restarts from the reported
			// position.
			animator?.cancel()
			animator = null
			val position = playbackState.position.toInt()
			progress = position
			// In any state but playing the bar stays where it is.
			if (playbackState.state != PlaybackStateCompat.STATE_PLAYING) {
				return
			}
			// Animate the progress up to the end at the current playback speed
			val timeToEnd = ((max - position) / playbackState.playbackSpeed).toInt()
			Logger.log("=====> timeToEnd: $position, $timeToEnd")
			if (timeToEnd > 0) {
				// Dividing by the animator scale compensates for system scaling. For example, with
				// a scale of 0.5, a request of 60000 ms runs for 30000 ms.
				animator = ValueAnimator.ofInt(position, max).setDuration(
						(timeToEnd / animatorDurationScale).toLong()
				)
				animator?.interpolator = LinearInterpolator()
				animator?.addUpdateListener(this)
				animator?.start()
			}
		}
	}
}
