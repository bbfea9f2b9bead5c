/*
 * Drives the full player screen. The queue list goes through PlaylistAdapter, and the bottom
 * player widget's actions go to the activity-wide MainViewModel. setupViews registers the fragment
 * as a queue listener and seeds this screen's state from the queue. render pushes that state to
 * the adapter, and onReset seeds it again when the queue reports a reset. The observers built in
 * observeViewModel get the fragment itself to call back into. onDestroyView undoes the
 * registration and stops the disc animation.
 */
package com.elvemex.audiorecorder.player.fragments

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.edit.player.PinIdMatcher
import app.edit.player.TrackQueue
import app.list.adapter.FileIdMatchPredicate
import app.list.adapter.PinNoteAdapter
import app.list.adapter.PlaylistAdapter
import app.main.actions.DeletePinAction
import app.player.ui2.NowPlayingHiltFragment
import app.player.ui2.NowPlayingMediaControllerObserver
import app.player.ui2.NowPlayingPlaySpeedObserver
import app.player.ui2.NowPlayingTagObserver
import app.player.ui2.PlaybackStateObserver
import app.player.ui2.ScrollToPositionRunnable
import app.ui.binding.NativeAdItemBinding
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.elvemex.audiorecorder.player.viewmodel.NowPlayingViewModel
import com.elvemex.audiorecorder.record.AudioRecordWithTag
import com.elvemex.audiorecorder.record.PinModel
import kotlinx.coroutines.launch

/**
 * Full player screen: the player with all its controls, the play queue with the playing record
 * marked and its pins listed, and a native ad slot.
 */
class NowPlayingFragment :
    NowPlayingHiltFragment<NowPlayingViewModel.UiState, NowPlayingViewModel, NativeAdItemBinding>(),
    BottomPlayerWidget.ActionListener, PinNoteAdapter.PinNoteListener, TrackQueue.QueueListener {

    /**
     * Scoped to the activity, so playback state and the queue are shared with other screens;
     * viewModel belongs to this fragment only.
     */
    private val mainViewModel: MainViewModel by viewModels({ requireActivity() })
    override val viewModel: NowPlayingViewModel by viewModels()

    /**
     * Assigned in setupViews; render or refresh running before that would throw.
     */
    private lateinit var adapter: PlaylistAdapter

    // Turns the disc while playing; PlaybackStateObserver starts and cancels it.
    @JvmField
    var animator: ObjectAnimator? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NativeAdItemBinding {
        val view = inflater.inflate(R.layout.fragment_now_playing, container, false)
        return NativeAdItemBinding(
            view as ConstraintLayout,
            view.findViewById(R.id.bg_header),
            view.findViewById(R.id.bottom_player),
            view.findViewById(R.id.divider),
            view.findViewById(R.id.img_disc),
            view.findViewById(R.id.native_ad_view),
            view.findViewById(R.id.recycler_view),
            view.findViewById(R.id.tv_title)
        )
    }

    override fun setupViews() {
        val queue = mainViewModel.audioConnection.queue
        // A row click plays that row's record; the adapter's second callback argument is not used.
        adapter = PlaylistAdapter(this) { record, _ -> playRecord(record) }
        binding.listView.adapter = adapter
        binding.playerWidget.setOnActionClickListener(this)
        // Removed again in onDestroyView; without that, the queue would keep calling a fragment
        // whose view is gone.
        queue.listeners.add(this)
        viewModel.stateLiveData.value = NowPlayingViewModel.UiState(queue.records, queue.currentId)
        // The comparison with true means a null preference still loads the ad.
        if (mainViewModel.preference.isAdRemoved != true) {
            binding.adView.loadAd(getString(R.string.nativel_ad_unit_id))
        }
    }

    override fun observeViewModel() {
        mainViewModel.currentRecord.observe(viewLifecycleOwner, NowPlayingTagObserver(this))
        viewModel.playerConnection.playbackSpeed.observe(viewLifecycleOwner, NowPlayingPlaySpeedObserver(this))
        viewModel.playerConnection.playbackState.observe(viewLifecycleOwner, PlaybackStateObserver(this))
        mainViewModel.connectedController.observe(viewLifecycleOwner, NowPlayingMediaControllerObserver(this))
    }

    override fun render(state: NowPlayingViewModel.UiState) {
        // The id is set before submitList so that the rebind in the callback marks the right row.
        adapter.selectedFileId = state.currentPlayingId
        adapter.submitList(state.listFile) {
            // The marked row and its pins change with the playing id, not with the list.
            adapter.notifyDataSetChanged()
            // The index is -1 when the playing id is not in the list, and then no scroll is
            // posted.
            val index = state.listFile.indexOfFirst(FileIdMatchPredicate(state.currentPlayingId))
            if (index >= 0) mainHandler.post(ScrollToPositionRunnable(this, index))
        }
    }

    fun startAnimator() {
        // The disc turns 360 degrees every 4000 ms at constant speed and repeats until cancelled.
        animator = ObjectAnimator.ofFloat(binding.imgDisc, View.ROTATION, 0f, 360f).apply {
            duration = 4000L
            interpolator = LinearInterpolator()
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    private fun playRecord(record: AudioRecordWithTag) {
        // A record without a path is passed on with an empty path.
        mainViewModel.playAudio(requireContext(), record.file.fileId.toString(), record.file.filePath ?: "")
    }

    fun refresh() {
        adapter.notifyDataSetChanged()
    }

    override fun onPinClicked(pinModel: PinModel) {
        // A pin without a position seeks to the start.
        mainViewModel.seekTo(pinModel.position ?: 0L)
    }

    override fun onPinRenamed(pinModel: PinModel) {
        // refresh runs after the dialog so that the renamed pin shows in its row.
        mainViewModel.showPinDialog(requireActivity(), { refresh() }, pinModel)
    }

    override fun onPinDeleted(pinModel: PinModel) {
        // Runs in the fragment's lifecycle scope, so the work is cancelled with the fragment.
        lifecycleScope.launch {
            DeletePinAction(mainViewModel, pinModel.pinId)()
            // Drops the deleted pin from each queued record's in-memory list so the rows stop
            // showing it without a reload; records with null pinNotes stay null.
            mainViewModel.audioConnection.queue.records.forEach { record ->
                record.pinNotes = record.pinNotes?.filterNot(PinIdMatcher(pinModel.pinId))
            }
            refresh()
        }
    }

    override fun onPinUpdated(pin: PinModel) {
        refresh()
    }

    override fun onReset() {
        val queue = mainViewModel.audioConnection.queue
        viewModel.stateLiveData.value = NowPlayingViewModel.UiState(queue.records, queue.currentId)
    }

    override fun onClose() {
        // The service is stopped before the screen leaves the back stack.
        mainViewModel.stopService()
        parentFragmentManager.popBackStack()
    }

    override fun onFastForward() {
        mainViewModel.seekForward()
    }

    override fun onNext() {
        mainViewModel.playNext(requireContext())
    }

    override fun onPin() {
        mainViewModel.showPinDialog(requireActivity())
    }

    override fun onPlayPause() {
        // Nothing happens when no media id is known or when the id is blank.
        mainViewModel.mediaUiState.value?.mediaId?.let { mediaId ->
            if (mediaId.isNotBlank()) {
                mainViewModel.playAudio(requireContext(), mediaId, mainViewModel.audioConnection.queue.currentPath)
            }
        }
    }

    override fun onPlaySpeed() {
    }

    override fun onPlaySpeedChanged(speed: Float) {
        mainViewModel.setPlaybackSpeed(speed)
    }

    override fun onPrevious() {
        mainViewModel.playPrevious(requireContext())
    }

    override fun onSlowForward() {
        mainViewModel.seekBackward()
    }

    /**
     * Unregisters from the queue, cancels and clears the animator, and unregisters the widget
     * callbacks before the base class tears the view down.
     */
    override fun onDestroyView() {
        mainViewModel.audioConnection.queue.listeners.remove(this)
        animator?.cancel()
        animator = null
        binding.playerWidget.unregisterCallbacks()
        super.onDestroyView()
    }
}
