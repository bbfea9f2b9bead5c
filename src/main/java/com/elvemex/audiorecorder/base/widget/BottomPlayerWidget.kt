/*
 * A bottom playback bar that inflates its layout, binds its child views into a
 * PlayerControlsBinding, and forwards button clicks to an ActionListener supplied by the host. The
 * seek bar and the elapsed-time text follow a MediaControllerCompat passed in through
 * setMediaController, and unregisterCallbacks detaches them again. setDuration must run before
 * setPinPosition, because a zero duration makes the pin call return without doing anything. Pin
 * placement that has to wait for layout is retried through a main-thread Handler, whose queue is
 * cleared on each pin call and on detach.
 */
package com.elvemex.audiorecorder.base.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.core.common.click.CheckboxClickAction
import app.player.ui.PlaybackSpeedMenuListener
import app.ui.binding.PlayerControlsBinding
import app.ui.attrs.AppUtils
import com.google.android.material.textview.MaterialTextView
import com.elvemex.audiorecorder.R
import java.text.DecimalFormat
import logging.debug.Logger

class BottomPlayerWidget : ConstraintLayout {
	var widgets: PlayerControlsBinding? = null
	@JvmField var actionListener: ActionListener? = null
	/**
	 * Track length as passed to setDuration. It is divided by 1000 for display and used as the
	 * denominator when placing the pin.
	 */
	private var duration = 0L
	var isTracking = false
	/**
	 * Last speed given to setPlaySpeed. The constructor sets it to 1 through setPlaySpeed(1F).
	 */
	@JvmField var playSpeed = 1F
	/**
	 * Carries the delayed pin retries from setPinPosition.
	 */
	private val mainHandler = Handler(Looper.getMainLooper())

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// Drops any pending pin retry so it cannot run after the view has left the window.
		mainHandler.removeCallbacksAndMessages(null)
	}

	constructor(context: Context, attributeSet: AttributeSet?) : super(
			context,
			attributeSet
	) {
		// Inflating with this as the root attaches the layout's children here, so the lookups
		// below search this widget.
		LayoutInflater.from(context).inflate(R.layout.widget_bottom_player, this)

		val view = this
		// Each lookup throws with the resource name if the layout lacks that id, so a layout
		// missing any of these views fails at construction.
		val view2 = view.findViewById<AppCompatImageView>(R.id.btn_close)
				?: throw NullPointerException("Missing required view with ID: " + context.resources.getResourceName(
						R.id.btn_close
				))
		val view3 = view.findViewById<AppCompatImageView>(R.id.btn_fast_forward)
				?: throw NullPointerException("Missing required view with ID: " + context.resources.getResourceName(
						R.id.btn_fast_forward
				))
		val view4 = view.findViewById<AppCompatImageView>(R.id.btn_next)
				?: throw NullPointerException("Missing required view with ID: " + context.resources.getResourceName(
						R.id.btn_next
				))
		val view5 = view.findViewById<AppCompatImageView>(R.id.btn_pin)
				?: throw NullPointerException("Missing required view with ID: " + context.resources.getResourceName(
						R.id.btn_pin
				))
		val view6 = view.findViewById<AppCompatImageView>(R.id.btn_play_pause)
				?: throw NullPointerException("Missing required view with ID: " + context.resources.getResourceName(
						R.id.btn_play_pause
				))
		val view7 = view.findViewById<MaterialTextView>(R.id.btn_play_speed)
				?: throw NullPointerException("Missing required view with ID: " + context.resources.getResourceName(
						R.id.btn_play_speed
				))
		val view8 = view.findViewById<AppCompatImageView>(R.id.btn_prev)
				?: throw NullPointerException("Missing required view with ID: " + context.resources.getResourceName(
						R.id.btn_prev
				))
		val view9 = view.findViewById<AppCompatImageView>(R.id.btn_slow_forward)
				?: throw NullPointerException("Missing required view with ID: " + context.resources.getResourceName(
						R.id.btn_slow_forward
				))
		val view10 = view.findViewById<View>(R.id.pivot_pin)
				?: throw NullPointerException("Missing required view with ID: " + context.resources.getResourceName(
						R.id.pivot_pin
				))
		val view11 = view.findViewById<MediaSeekBar>(R.id.progress_bar)
				?: throw NullPointerException("Missing required view with ID: " + context.resources.getResourceName(
						R.id.progress_bar
				))
		val view12 = view.findViewById<MaterialTextView>(R.id.tv_end_time)
				?: throw NullPointerException("Missing required view with ID: " + context.resources.getResourceName(
						R.id.tv_end_time
				))
		val view13 = view.findViewById<MaterialTextView>(R.id.tv_record_name)
				?: throw NullPointerException("Missing required view with ID: " + context.resources.getResourceName(
						R.id.tv_record_name
				))
		val view14 = view.findViewById<MediaProgressTextView>(R.id.tv_start_time)
				?: throw NullPointerException("Missing required view with ID: " + context.resources.getResourceName(
						R.id.tv_start_time
				))
		// The argument order must match PlayerControlsBinding's constructor; the properties used
		// later (seekBar, progressText and the rest) come from that mapping.
		widgets = PlayerControlsBinding(
				view,
				view2,
				view3,
				view4,
				view5,
				view6,
				view7,
				view8,
				view9,
				view10,
				view11,
				view12,
				view13,
				view14
		)
		val view15 = view6
		// The listener is read at click time, so clicks before setOnActionClickListener do nothing
		// instead of failing.
		val playPauseAction = { actionListener?.onPlayPause() }
		view15.setOnClickListener(
				CheckboxClickAction.ThrottledClickListener(
						forwardingClickListener = { playPauseAction() }
				)
		)
		val view16 = view3
		val fastForwardAction = { actionListener?.onFastForward() }
		view16.setOnClickListener(
				CheckboxClickAction.ThrottledClickListener(
						forwardingClickListener = { fastForwardAction() }
				)
		)
		val view17 = view9
		val slowForwardAction = { actionListener?.onSlowForward() }
		view17.setOnClickListener(
				CheckboxClickAction.ThrottledClickListener(
						forwardingClickListener = { slowForwardAction() }
				)
		)
		val view18 = view4
		val nextAction = { actionListener?.onNext() }
		view18.setOnClickListener(
				CheckboxClickAction.ThrottledClickListener(
						forwardingClickListener = { nextAction() }
				)
		)
		val view19 = view8
		val previousAction = { actionListener?.onPrevious() }
		view19.setOnClickListener(
				CheckboxClickAction.ThrottledClickListener(
						forwardingClickListener = { previousAction() }
				)
		)
		val view20 = view7
		// The speed button does not go through actionListener; each click builds a new
		// PlaybackSpeedMenuListener for this widget and invokes it with the speed view.
		val playSpeedAction = { PlaybackSpeedMenuListener(this).invoke(view20) }
		view20.setOnClickListener(
				CheckboxClickAction.ThrottledClickListener(
						forwardingClickListener = { playSpeedAction() }
				)
		)
		val view21 = view5
		val pinAction = { actionListener?.onPin() }
		view21.setOnClickListener(
				CheckboxClickAction.ThrottledClickListener(
						forwardingClickListener = { pinAction() }
				)
		)
		val view22 = view2
		val closeAction = { actionListener?.onClose() }
		view22.setOnClickListener(
				CheckboxClickAction.ThrottledClickListener(
						forwardingClickListener = { closeAction() }
				)
		)
		// Runs after widgets is assigned, because setPlaySpeed writes its label through widgets.
		setPlaySpeed(1F)
	}

	/**
	 * For the seek bar and the progress text alike, this unregisters the callback and clears both
	 * fields, but only if a controller is set. The !! relies on setMediaController having stored a
	 * callback whenever it stored a controller.
	 */
	fun unregisterCallbacks() {
		if (widgets != null) {
			var mediaSeekBar = widgets!!.seekBar
			val mediaController = mediaSeekBar.controller
			if (mediaController != null) {
				mediaController.unregisterCallback(mediaSeekBar.callback!!)
				mediaSeekBar.callback = null
				mediaSeekBar.controller = null
			}
			val mediaProgressTextView = widgets!!.progressText
			val mediaController2 = mediaProgressTextView.controller
			if (mediaController2 != null) {
				mediaController2.unregisterCallback(mediaProgressTextView.callback!!)
				mediaProgressTextView.callback = null
				mediaProgressTextView.controller = null
			}
		}
	}

	fun setDuration(duration: Long) {
		this.duration = duration
		// Converts to whole seconds with a floor of 1. For example, 125000 becomes 125, while 450
		// becomes 0 and is raised to 1.
		widgets?.currentTimeText?.text = AppUtils.formatTime((duration / 1000).coerceAtLeast(1), false, 1)
	}

	fun setMediaController(mediaControllerCompat: MediaControllerCompat?) {
		if (widgets != null) {
			// The same controller goes to both views; passing null makes each of them unregister
			// from its previous controller.
			widgets!!.seekBar.setMediaController(mediaControllerCompat)
			widgets!!.progressText.setMediaController(mediaControllerCompat)
		}
	}

	fun setOnActionClickListener(listener: ActionListener) {
		this.actionListener = listener
	}

	fun setPinPosition(currentPosition: Long) {
		// Clears pending retries first, so only the latest requested position can be retried.
		mainHandler.removeCallbacksAndMessages(null)
		if (duration <= 0) {
			return
		}
		// A non-positive position hides the pin marker and deselects forwardButton.
		if (currentPosition <= 0) {
			widgets?.divider?.visibility = INVISIBLE
			widgets?.forwardButton?.isSelected = false
			return
		}
		widgets?.forwardButton?.isSelected = true
		widgets?.apply {
			val seekBarWidth = seekBar.measuredWidth
			Logger.log("=======> seekbar width: $seekBarWidth, $currentPosition, $duration")
			// A width of 0 means the seek bar has not been laid out yet. The same position is
			// retried after 800 ms, and the retry cycle repeats until a width appears or the queue
			// is cleared.
			if (seekBarWidth == NONE) {
				// The seek bar has not been measured yet, try again later
				mainHandler.postDelayed({ setPinPosition(currentPosition) }, 800)
				return
			}
			val paddingStart = seekBar.paddingStart
			// The offset maps the position onto the track between the paddings. For example, with
			// paddingStart 20, width 440, position 30000 and duration 120000, the offset is 20 +
			// 0.25 * 400 = 120.
			divider.translationX =
				paddingStart.toFloat() + (currentPosition.toFloat() / duration.toFloat() * (seekBarWidth - 2 * paddingStart).toFloat())
			divider.visibility = VISIBLE
		}
	}

	fun setPlaySpeed(speed: Float) {
		playSpeed = speed
		// The pattern "#.#" keeps at most one decimal, so 1F shows as "1x" and 1.5F shows as
		// "1.5x".
		val decimalFormat = DecimalFormat("#.#")
		widgets?.titleText?.text = "${decimalFormat.format(speed)}x"
	}

	fun setPlaying(playing: Boolean) {
		widgets?.shuffleButton?.apply {
			// Shows the pause icon while playing and the play icon otherwise.
			if (playing) setImageResource(R.drawable.ic_pause)
			else setImageResource(R.drawable.btn_play)
		}
	}

	fun setRecordName(name: String) {
		widgets?.totalTimeText?.text = name
	}

	/**
	 * The button clicks in this class call every method here except onPlaySpeed and
	 * onPlaySpeedChanged.
	 */
	interface ActionListener {
		fun onClose()

		fun onFastForward()

		fun onNext()

		fun onPin()

		fun onPlayPause()

		fun onPlaySpeed()

		fun onPlaySpeedChanged(speed: Float)

		fun onPrevious()

		fun onSlowForward()
	}

	companion object {
		/**
		 * Compared with the seek bar's measured width to detect that it has not been measured yet.
		 */
		const val NONE = 0
	}
}
