package com.elvemex.audiorecorder.editor

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.MediaControllerCompat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.splash.dialog.ConfirmDialog
import app.ui.attrs.AppUtils
import app.ui.base.click.ThrottledClickListener
import app.ui.binding.EditorScreenBinding
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.base.widget.BottomPlayerWidget
import com.elvemex.audiorecorder.editor.widget.AudioTimeEditorView
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.elvemex.audiorecorder.record.AudioRecordWithTag
import com.jaygoo.widget.OnRangeChangedListener
import com.jaygoo.widget.RangeSeekBar
import editor.observers.BaseAudioEditorFragment
import editor.observers.MediaControllerObserver
import editor.observers.PlaybackSpeedObserver
import editor.observers.PlaybackStateObserver
import editor.observers.ProcessingStateObserver
import editor.observers.RecordTagObserver
import java.io.File

/**
 * Audio editor screen: plays the recording passed as "current_file" up to the end of the range
 * chosen with the range bar and the two time editors, and trims the recording to that range or
 * removes it, saved as a new recording or over this one.
 */
class AudioEditorFragment :
    BaseAudioEditorFragment<AudioEditorViewModel.AudioEditorState, AudioEditorViewModel, EditorScreenBinding>(),
    BottomPlayerWidget.ActionListener, AudioTimeEditorView.OnActionClickListener, OnRangeChangedListener {

    override val viewModel: AudioEditorViewModel by viewModels()

    private val mainViewModel: MainViewModel by viewModels({ requireActivity() })

    /** Runs the pause at the end of the range while playing. */
    @JvmField
    val handler = Handler(Looper.getMainLooper())

    /**
     * Read from the arguments on each access; it throws when there are no arguments or
     * current_file is absent.
     */
    private val record: AudioRecordWithTag
        get() = requireArguments().getParcelable("current_file")!!

    val playbackController: MediaControllerCompat.TransportControls
        get() = viewModel.mediaConnection.transportControls

    /** The recording's length in milliseconds, the unit of the range. */
    val duration: Float
        get() = (record.file.duration ?: 0L).toFloat()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the trim and remove items added in onCreateOptionsMenu are never shown.
        setHasOptionsMenu(true)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EditorScreenBinding {
        // The root must be a ConstraintLayout and each id must exist in fragment_audio_editor;
        // none of the lookups is checked.
        val root = inflater.inflate(R.layout.fragment_audio_editor, container, false) as ConstraintLayout
        return EditorScreenBinding(
            root, root.findViewById(R.id.audio_play), root.findViewById(R.id.bottom_player),
            root.findViewById(R.id.edit_from_time), root.findViewById(R.id.edit_to_time),
            root.findViewById(R.id.img_zoom_in), root.findViewById(R.id.img_zoom_out),
            root.findViewById(R.id.range_seek_bar), root.findViewById(R.id.tv_from_time),
            root.findViewById(R.id.tv_to_time)
        )
    }

    override fun setupViews() {
        binding.playerWidget.setOnActionClickListener(this)
        binding.startTimeEditor.setOnActionClickListener(this)
        binding.endTimeEditor.setOnActionClickListener(this)
        binding.rangeSeekBar.setOnRangeChangedListener(this)
        binding.root.findViewById<View>(R.id.audio_play).setOnClickListener(ThrottledClickListener { onPlayPause() })
        // Zooming in spreads the chosen range over the whole bar; zooming out shows the recording.
        binding.zoomInButton.setOnClickListener(ThrottledClickListener {
            // An empty or reversed range leaves the zoom as it is, through the guard in zoomTo.
            zoomTo(viewModel.state.startTime.toFloat(), viewModel.state.endTime.toFloat())
        })
        // With no known duration this is zoomTo(0, 0), which the guard in zoomTo ignores.
        binding.zoomOutButton.setOnClickListener(ThrottledClickListener { zoomTo(0f, duration) })
        // The range starts from the recording passed in, before playback reports it.
        RecordTagObserver(this).onChanged(record)
    }

    override fun observeViewModel() {
        val connection = viewModel.mediaConnection
        connection.currentRecord.observe(viewLifecycleOwner, RecordTagObserver(this))
        connection.playbackState.observe(viewLifecycleOwner, PlaybackStateObserver(this))
        connection.playbackSpeed.observe(viewLifecycleOwner, PlaybackSpeedObserver(this))
        mainViewModel.connectedController.observe(viewLifecycleOwner, MediaControllerObserver(this))
        viewModel.isLoading.observe(viewLifecycleOwner, ProcessingStateObserver(this))
    }

    override fun render(state: AudioEditorViewModel.AudioEditorState) {
        binding.startTimeEditor.setTimeIndex(state.startTime)
        binding.endTimeEditor.setTimeIndex(state.endTime)
        // State only changes in onRangeChanged when isFromUser is true, so placing the thumbs here
        // does not write back to the state unless the bar reports a user change.
        binding.rangeSeekBar.setProgress(state.startTime.toFloat(), state.endTime.toFloat())
    }

    /** Shows the bounds of the part of the recording the range bar spans. */
    fun updateRange(from: Float, to: Float) {
        // The bounds are in milliseconds and are shown in whole seconds: 90500 ms becomes 90, the
        // fraction dropped.
        binding.startTimeText.text = AppUtils.formatDuration(from.toLong() / 1000)
        binding.endTimeText.text = AppUtils.formatDuration(to.toLong() / 1000)
    }

    private fun zoomTo(from: Float, to: Float) {
        // A span of zero or negative width is never passed to the range bar.
        if (to <= from) return
        binding.rangeSeekBar.setRange(from, to, 1f)
        updateRange(from, to)
        // Rendered again so the thumbs and editors are placed on the new scale.
        render(viewModel.state)
    }

    override fun onRangeChanged(view: RangeSeekBar, leftValue: Float, rightValue: Float, isFromUser: Boolean) {
        if (isFromUser) {
            // Thumb values are float milliseconds and toLong truncates them: 1500.7 becomes 1500.
            viewModel.stateLiveData.value = AudioEditorViewModel.AudioEditorState(leftValue.toLong(), rightValue.toLong())
        }
    }

    override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}

    override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {}

    override fun onIncreaseClick(currentView: View): Boolean = moveBound(currentView, STEP_MS)

    override fun onDecreaseClick(currentView: View): Boolean = moveBound(currentView, -STEP_MS)

    /** Moves the start or the end by delta, keeping 0 <= start <= end <= duration. */
    private fun moveBound(editor: View, delta: Long): Boolean {
        val state = viewModel.state
        if (editor === binding.startTimeEditor) {
            // The start stays between 0 and the end: at 500 ms, one decrease step gives -500,
            // which becomes 0.
            val start = (state.startTime + delta).coerceIn(0L, state.endTime)
            viewModel.stateLiveData.value = AudioEditorViewModel.AudioEditorState(start, state.endTime)
        } else {
            // The end stays between the start and the duration, so it never passes the recording's
            // length.
            viewModel.setEndTime((state.endTime + delta).coerceIn(state.startTime, duration.toLong()))
        }
        // The click counts as handled even when the bound was already at its limit.
        return true
    }

    override fun onPlayPause() {
        val connection = viewModel.mediaConnection
        // If playback is on or about to start, this only pauses.
        if (connection.playWhenReady) {
            playbackController.pause()
            return
        }
        // Playback starts inside the range; PlaybackStateObserver pauses it at the end.
        val state = viewModel.state
        // With no playback state yet the position counts as 0, so playback seeks to the start when
        // the range begins later.
        val position = connection.playbackState.value?.position ?: 0L
        // The end is exclusive: with a range of 2000 to 5000, a position of 5000 seeks back to
        // 2000, while 3000 resumes in place.
        if (position < state.startTime || position >= state.endTime) {
            playbackController.seekTo(state.startTime)
        }
        playbackController.play()
    }

    override fun onPlaySpeedChanged(speed: Float) {
        viewModel.mediaConnection.setPlaybackSpeed(speed)
    }

    override fun onClose() {}

    override fun onFastForward() {}

    override fun onNext() {}

    override fun onPin() {}

    override fun onPlaySpeed() {}

    override fun onPrevious() {}

    override fun onSlowForward() {}

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The items are added in code, and their ids 1 and 2 are the ones matched in
        // onOptionsItemSelected.
        menu.add(Menu.NONE, MENU_TRIM, Menu.NONE, R.string.btn_trim).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        menu.add(Menu.NONE, MENU_REMOVE, Menu.NONE, R.string.btn_remove).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_TRIM -> confirmEdit(true)
            MENU_REMOVE -> confirmEdit(false)
            else -> return super.onOptionsItemSelected(item)
        }
        // Both edit items report true, even when confirmEdit refused the range with a toast.
        return true
    }

    /**
     * Keeps (trim) or cuts out the chosen range after asking whether to save the result as a new
     * recording or over this one. A range that ends before it starts is refused, and so is
     * trimming to the whole recording.
     */
    private fun confirmEdit(trim: Boolean) {
        val state = viewModel.state
        // Checked before the dialog, so applyEdit only runs for a range with its end after its
        // start.
        if (state.endTime <= state.startTime || (trim && !viewModel.canTrimTo(record.file.duration))) {
            AppUtils.showToast(requireContext(), R.string.msg_invalid_range)
            return
        }
        ConfirmDialog(
            requireActivity(), getString(if (trim) R.string.btn_trim else R.string.btn_remove),
            getString(R.string.msg_save_edited_file), getString(R.string.btn_save_as_new), null,
            getString(R.string.btn_overwrite), true, true, false, null,
            object : ConfirmDialog.ConfirmDialogListener {
                // Confirming keeps the source, the neutral choice does not, and cancelling changes
                // nothing.
                override fun onConfirm() = applyEdit(trim, true)
                override fun onNeutral() = applyEdit(trim, false)
                override fun onCancel() {}
            }
        ).show()
    }

    private fun applyEdit(trim: Boolean, keepSource: Boolean) {
        val file = record.file
        val source = File(file.filePath ?: "")
        // The result is named after the source and never replaces an existing file.
        val baseName = source.nameWithoutExtension + if (trim) "_cutter" else "_removed"
        var name = baseName
        var index = 1
        // The number starts at 1: if rec_cutter.m4a and rec_cutter1.m4a exist, the name becomes
        // rec_cutter2.
        while (File(source.parent, "$name.${source.extension}").exists()) {
            name = baseName + index++
        }
        // The name is passed without an extension; the check above used the source's extension.
        viewModel.applyEdit(requireContext(), file, trim, keepSource, name, record.tags, record.pinNotes)
        // The screen closes right after handing the edit to the view model.
        parentFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        viewModel.rememberSegment()
        // Pending end-of-range pauses are dropped so none runs after the view is gone.
        handler.removeCallbacksAndMessages(null)
        binding.playerWidget.unregisterCallbacks()
        // Kept last so the steps above run before the base class tears down the view.
        super.onDestroyView()
    }

    companion object {
        /** One click on a time editor moves its bound by a second. */
        const val STEP_MS = 1000L
        private const val MENU_TRIM = 1
        private const val MENU_REMOVE = 2
    }
}
