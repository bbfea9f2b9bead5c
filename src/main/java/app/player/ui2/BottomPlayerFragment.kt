/*
 * Drives the compact player bar. It inflates the bar, trims its buttons and feeds it playback
 * speed, playback state and the current record through observers. It turns the bar's button
 * callbacks into calls on the activity-scoped MainViewModel. Closing and expanding go through a
 * NowPlayingHost parent when there is one; otherwise expanding adds a NowPlayingFragment on the
 * activity's back stack.
 */
package app.player.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.ui.binding.DualPlayerBinding
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget
import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget.ActionListener
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.elvemex.audiorecorder.player.fragments.NowPlayingFragment
import com.elvemex.audiorecorder.player.viewmodel.BottomPlayerViewModel

class BottomPlayerFragment: PlayerHiltFragment<Any, BottomPlayerViewModel, DualPlayerBinding>(), ActionListener {
	
	companion object {
		const val DEFAULT_VALUE: Int = 0
	}
	
	/**
	 * Scoped to the activity, so this fragment shares the activity's MainViewModel instance rather
	 * than owning its own.
	 */
	private val mainViewModel: MainViewModel by viewModels({ requireActivity() })
	override val viewModel: BottomPlayerViewModel by viewModels()
	
	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DualPlayerBinding {
		val view: View = LayoutInflater.from(requireContext())
			.inflate(R.layout.fragment_bottom_playing, container, false)
		// The inflated root is cast to BottomPlayerWidget, so the layout's root must be that
		// widget or this throws ClassCastException; the same view serves as both the widget and
		// the root.
		return DualPlayerBinding(view as BottomPlayerWidget, view)
	}
	
	override fun setupViews() {
		// The fragment itself receives the bar's button callbacks, which are handled by the
		// overrides below.
		binding.bottomPlayer.setOnActionClickListener(this@BottomPlayerFragment)
		binding.bottomPlayer.widgets?.prevButton?.visibility = View.VISIBLE
		// widgets may be null, in which case the button changes are skipped but isTracking is
		// still set; forwardButton stays visible but shows the expand icon.
		binding.bottomPlayer
			.apply { isTracking = true }
			.widgets?.apply {
				moreButton.visibility = View.GONE
				repeatButton.visibility = View.GONE
				rewindButton.visibility = View.GONE
				forwardButton.setImageResource(R.drawable.ic_expand)
			}
		
	}
	
	override fun observeViewModel() {
		// Speed and state come from this fragment's own view model, while the current record comes
		// from the activity-scoped one; all three observers stop with the view's lifecycle.
		viewModel.playerConnection.playbackSpeed.observe(
			viewLifecycleOwner,
			PlaySpeedObserver(this),
		)
		viewModel.playerConnection.playbackState.observe(
			viewLifecycleOwner,
			PlayingStateObserver(this),
		)
		mainViewModel.currentRecord.observe(
			viewLifecycleOwner,
			RecordTagObserver(this),
		)
	}
	
	override fun render(state: Any) {
	}
	
	/**
	 * The service is stopped first; with no NowPlayingHost parent, nothing is collapsed and only
	 * the service stops.
	 */
	override fun onClose() {
		mainViewModel.stopService()
		
		val parent = parentFragment
		if (parent is NowPlayingHost) {
			parent.collapse()
		}
	}
	
	/**
	 * Without a NowPlayingHost parent, a NowPlayingFragment is added over nav_host_fragment rather
	 * than replacing it, and is put on the back stack under its simple class name so Back removes
	 * it.
	 */
	override fun onPin() {
		val parent = parentFragment
		if (parent is NowPlayingHost) {
			parent.expand()
		} else {
			requireActivity().supportFragmentManager.beginTransaction().apply {
				add(R.id.nav_host_fragment, NowPlayingFragment())
				addToBackStack(NowPlayingFragment::class.java.simpleName)
				commit()
			}
		}
	}
	
	override fun onPlaySpeedChanged(speed: Float) {
		mainViewModel.setPlaybackSpeed(speed)
	}
	
	override fun onNext() {
		mainViewModel.playNext(requireContext())
	}
	
	override fun onPrevious() {
		mainViewModel.playPrevious(requireContext())
	}
	
	/**
	 * Fast forward and slow forward map to seeking forward and backward on the shared view model.
	 */
	override fun onFastForward() {
		mainViewModel.seekForward()
	}
	
	override fun onSlowForward() {
		mainViewModel.seekBackward()
	}
	
	override fun onPlaySpeed() {
	}
	
	override fun onPlayPause() {
		// Pauses or resumes the media held in mediaUiState; a null model, a null media id or a blank
		// media id does nothing.
		mainViewModel.mediaUiState.value?.let { model ->
			model.mediaId?.let { mediaId ->
				if (mediaId.isNotBlank()) {
					mainViewModel.playAudio(
						requireContext(),
						mediaId,
						mainViewModel.audioConnection.queue.currentPath,
					)
				}
			}
		}
	}
	
	override fun onResume() {
		super.onResume()
		// Registered with the fragment as owner on each resume; the one from the last resume is
		// removed first, so a single observer stays.
		mainViewModel.connectedController.removeObservers(this)
		mainViewModel.connectedController.observe(
			this,
			MediaControllerObserver(this),
		)
	}
	
	/**
	 * Widget callbacks are unregistered while binding is still reachable, before super tears the
	 * view down.
	 */
	override fun onDestroyView() {
		binding.bottomPlayer.unregisterCallbacks()
		super.onDestroyView()
	}
	
	/**
	 * Looked up on parentFragment by onClose and onPin; a parent that does not implement it falls
	 * back to the behaviour in those methods.
	 */
	interface NowPlayingHost {
		fun expand()
		fun collapse()
	}
}
