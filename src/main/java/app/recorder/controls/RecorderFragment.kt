/*
 * Runs the recording screen: it builds the view binding by hand, wires each control to a popup
 * menu, dialog or click helper, and redraws every label and icon from the current RecorderState in
 * render. Recording progress comes back through callbacks from the view model's audio record
 * connection, such as elapsed seconds and amplitude, and through the save, tag, preset and ad
 * listeners. The fragment changes that state by copying the result of resolveState() and assigning
 * it to stateLiveData. onCreate must register the permission launcher before the view is set up,
 * and onDestroyView removes the fragment from the connection's listeners and dismisses any held
 * dialog.
 */
package app.recorder.controls

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.PopupMenu
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.ads.AdStateListener
import com.google.android.gms.ads.AdRequest
import app.ui.attrs.AppUtils
import app.ui.binding.ProgressOverlayBinding
import app.ui.binding.RecordingBinding
import app.ui.binding.TabbedPagerBinding
import app.dialog.recorder.TimePresetDialog
import app.recorder.save.tasks.SaveRecordFragment
import app.tag.callback.TagListener
import app.splash.control.RecorderControls
import app.splash.dialog.ConfirmDialog
import app.splash.option.AudioOption
import app.ui.base.click.ThrottledClickListener
import ui.base.extension.showTextToast
import ui.base.extension.showToast
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.main.fragment.MainFragment
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.audiorecorder.recorder.RecorderViewModel
import com.elvemex.audiorecorder.recorder.RecorderViewModel.RecorderState
import com.visualizer.amplitude.AudioRecordView
import kotlinx.coroutines.launch
import java.text.DecimalFormat

class RecorderFragment : HiltViewBindingFragmentBase<RecorderState, RecorderViewModel, RecordingBinding>(),
    RecorderControls, TagListener, TimePresetDialog.OnPresetSavedListener, AdStateListener {

    companion object {
        /**
         * Zero, used as the elapsed-seconds value when the timer and limits are reset after a
         * pause or a save.
         */
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun isOutOfSpace(fragment: RecorderFragment): Boolean {
            // The current recording's file size is compared against the preferred minimum space.
            val waste = (fragment.viewModel.resolveState() as RecorderState).fileSize
            val longValue = fragment.viewModel.preference.minimumSpace ?: 0L
            // The result is true only when a minimum is set (at least 1) and lies below the file
            // size. For example, minimum 100 with size 500 gives true, minimum 0 gives false, and
            // minimum 500 with size 500 gives false because the range excludes its upper end.
            return longValue in 1 until waste
        }

        @JvmStatic
        fun showSaveOrDeleteDialog(fragment: RecorderFragment, isSave: Boolean) {
            // Pauses the running recording before either dialog opens, so nothing keeps recording
            // while the user decides.
            fragment.pauseRecording()

            // A true flag opens the save sheet with the fragment as its callback; false asks for
            // confirmation before deleting.
            if (isSave) {
                SaveRecordFragment().apply {
                    callback = fragment
                }.show(
                    fragment.parentFragmentManager,
                    SaveRecordFragment::class.java.canonicalName
                )
            } else {
                val activity = fragment.requireActivity()
                val title = activity.getString(R.string.title_delete)
                val message = activity.getString(R.string.msg_confirm_delete_audio)

                ConfirmDialog(
                    activity,
                    title,
                    message,
                    showCancel = true,
                    showAd = false,
                    listener = DeleteRecordingListener(fragment)
                ).apply {
                    // Not cancelable, so the user must pick a button and cannot dismiss the dialog
                    // by tapping outside or pressing back.
                    isCancelable = false
                }.show()
            }
        }

        @JvmStatic
        fun requestPermissions(fragment: RecorderFragment) {
            // The result goes to the PermissionResultCallback registered in onCreate; calling this
            // before onCreate fails because permissionLauncher is lateinit. It asks for the same
            // three permissions that hasRecordPermissions checks.
            fragment.permissionLauncher.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
                ),
                null
            )
        }


        @JvmStatic
        fun showPopupMenu(fragment: RecorderFragment, anchor: View, type: Int) {
            val context = fragment.requireContext()

            // Type selects the option set: 0 echo filter on or off, 1 time presets, 2 noise
            // reduction on or off, 3 volume multipliers. Any other type yields an empty menu.
            val options = when (type) {
                0 -> listOf(
                    AudioOption(context.getString(R.string.txt_filter), true),
                    AudioOption(context.getString(R.string.txt_no_filter), false)
                )

                1 -> {
                    // Values come from the integer array and titles from the string array at the
                    // same index, so the title array needs at least as many entries as the value
                    // array or the lookup throws.
                    context.resources.getIntArray(R.array.time_preset).mapIndexed { index, value ->
                        AudioOption(
                            context.resources.getStringArray(R.array.time_preset_title)[index],
                            value
                        )
                    }
                }

                2 -> listOf(
                    AudioOption(context.getString(R.string.txt_reduction), true),
                    AudioOption(context.getString(R.string.txt_no_reduction), false)
                )

                3 -> listOf(
                    AudioOption("1x", 1f),
                    AudioOption("2x", 2f),
                    AudioOption("3x", 3f),
                    AudioOption("4x", 4f)
                )

                else -> emptyList()
            }

            val popupMenu = PopupMenu(fragment.requireContext(), anchor, Gravity.TOP)
            val menu = popupMenu.menu

            menu?.let {
                // Each item's id and order equal its index in options, which lets
                // MenuItemClickListener map a tapped item back to its option.
                options.forEachIndexed { index, item ->
                    it.add(Menu.NONE, index, index, item.title)
                }
            }

            popupMenu.setOnMenuItemClickListener(MenuItemClickListener(fragment, type, options))
            popupMenu.show()
        }

    }

    /**
     * Scoped to this fragment, so it is recreated with the fragment rather than shared.
     */
    private val recorderViewModel: RecorderViewModel by viewModels()

    override val viewModel: RecorderViewModel
        get() = recorderViewModel

    lateinit var permissionLauncher: ActivityResultLauncher<Array<String>>

    /**
     * Scoped to the hosting activity, so its adFlag is shared with the other fragments of that
     * activity.
     */
    private val mainViewModel: MainViewModel by viewModels(ownerProducer = { requireActivity() })

    /**
     * Held so onDestroyView can dismiss it and drop the reference together with the view.
     */
    @JvmField
    var confirmDialog: ConfirmDialog? = null

    // Set by BannerAdObserver once the banner has been asked to load, so it loads only once.
    @JvmField
    var isInitialized = false

    // Member forms of the companion helpers, as the click and dialog listeners call them.
    fun isOutOfSpace() = isOutOfSpace(this)

    fun requestPermissions() = requestPermissions(this)

    fun showPopupMenu(anchor: View, type: Int) = showPopupMenu(this, anchor, type)

    fun showSaveOrDeleteDialog(forced: Boolean) = showSaveOrDeleteDialog(this, forced)

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RecordingBinding {
        // The binding is built by hand, so the order of views passed below must match
        // RecordingBinding's constructor parameters exactly.
        val view = inflater.inflate(R.layout.fragment_recorder, container, false)

        // Looks up a view of the layout and fails with its resource name when it is missing
        fun <T : View> findRequiredView(id: Int): T =
            view.findViewById(id)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(view.resources.getResourceName(id))
                )

        // The progress_bar view is cast to FrameLayout for ProgressOverlayBinding; any other view
        // type there throws a ClassCastException.
        return RecordingBinding(
            view as ConstraintLayout,
            findRequiredView(R.id.audio_record_view),
            findRequiredView(R.id.banner_ad),
            findRequiredView(R.id.btn_book_mark),
            findRequiredView(R.id.btn_delete),
            findRequiredView(R.id.btn_record),
            findRequiredView(R.id.btn_save),
            findRequiredView(R.id.group_save_delete),
            findRequiredView(R.id.layout_record_file_info),
            findRequiredView(R.id.layout_record_options),
            findRequiredView(R.id.option_echo),
            findRequiredView(R.id.option_louder),
            findRequiredView(R.id.option_noise),
            findRequiredView(R.id.option_overlay),
            findRequiredView(R.id.option_time_preset),
            ProgressOverlayBinding(findRequiredView<View>(R.id.progress_bar) as FrameLayout),
            findRequiredView(R.id.tv_echo_value),
            findRequiredView(R.id.tv_increase_volume_value),
            findRequiredView(R.id.tv_max_length),
            findRequiredView(R.id.tv_noise_value),
            findRequiredView(R.id.tv_recording_state),
            findRequiredView(R.id.tv_remaining_time),
            findRequiredView(R.id.tv_stop_after),
            findRequiredView(R.id.tv_time_value),
            findRequiredView(R.id.tv_timer),
            findRequiredView(R.id.txt_echo),
            findRequiredView(R.id.txt_noise),
            findRequiredView(R.id.txt_time_preset)
        )
    }

    override fun setupViews() {
        viewModel.apply {
            // Inside apply, this refers to the view model, so this call adds the view model to the
            // connection's listeners; the fragment itself is added further down.
            audioRecordConnection.listeners.add(this)
        }
        val context = requireContext()
        viewModel.apply {
            // The context is taken before launching, so the coroutine does not call requireContext
            // after the fragment may have been detached, where it would throw.
            viewModelScope.launch { loadData(context) }
        }

        // Converts the connection's start time to whole seconds for the timer display, e.g. 65500
        // becomes 65.
        binding.recordingTimer.setElapsedSeconds(viewModel.audioRecordConnection.startTime / 1000)

        viewModel.apply {
            val connection = audioRecordConnection
            val current = connection.startTime
            // The state is restored when the connection is recording or has a positive start time,
            // which covers returning to this screen during a recording or while it is paused.
            if (connection.recording || current > 0) {
                // 1: recording, 2: paused
                val recordState = if (connection.recording) 1 else 2
                val updated = (resolveState() as RecorderState).copy(
                    recordState = recordState
                )
                stateLiveData.value = updated
                // Recomputes the size and time limits for the seconds already recorded.
                computeRecordingLimits(current / 1000)
            }
        }

        val items = viewModel.audioRecordConnection.markers
        // Existing markers are handed to AmplitudeLayoutListener on a global layout pass, when the
        // waveform view has been measured.
        if (items.isNotEmpty()) {
            val recordView = binding.audioRecordView
            recordView.viewTreeObserver?.addOnGlobalLayoutListener(
                AmplitudeLayoutListener(
                    recordView,
                    items
                )
            )
        }


        with(binding) {
            // iconPlay opens the delete confirmation and iconStop opens the save sheet; both pause
            // a running recording first.
            iconPlay.setOnClickListener(ThrottledClickListener {
                showSaveOrDeleteDialog(this@RecorderFragment, false)
            })

            iconStop.setOnClickListener(ThrottledClickListener {
                showSaveOrDeleteDialog(this@RecorderFragment, true)
            })

            iconPause.setOnClickListener(ThrottledClickListener {
                // Starts or stops only after the permissions are granted; otherwise it asks for
                // them, and the user taps again after granting.
                if (hasRecordPermissions()) {
                    StartStopRecordingClick(this@RecorderFragment)(it)
                } else {
                    requestPermissions(this@RecorderFragment)
                }
            })

            buttonMiddle.setOnClickListener(ThrottledClickListener { anchor ->
                showPopupMenu(this@RecorderFragment, anchor, 0)
            })

            actionsLayout.setOnClickListener(ThrottledClickListener { anchor ->
                showPopupMenu(this@RecorderFragment, anchor, 1)
            })

            buttonRight.setOnClickListener(ThrottledClickListener { anchor ->
                VolumeBoostClick(this@RecorderFragment)(anchor)
            })

            controlsLayout.setOnClickListener(ThrottledClickListener { anchor ->
                showPopupMenu(this@RecorderFragment, anchor, 2)
            })

            // Keeps the options from being changed while a recording is running
            divider.setOnClickListener(ThrottledClickListener { AudioOptionLockedClick(this@RecorderFragment)(it) })

            containerLayout.setOnClickListener(ThrottledClickListener {
                AddPinClick(this@RecorderFragment)(it)
            })
        }

        // The screen metrics are read from the default display so the waveform can scale to the
        // screen height.
        val view: AudioRecordView = binding.audioRecordView
        val metric = DisplayMetrics()
        (requireContext().getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            .defaultDisplay
            .getMetrics(metric)

        // Bars may reach 30% of the screen height, e.g. 600 px on a 2000 px tall screen.
        view.setChunkMaxHeight(metric.heightPixels * 0.3f)

        viewModel.apply {
            audioRecordConnection.listeners.add(this@RecorderFragment)
        }

        // Removes colons from the "stop after" label text before it is shown in the status text.
        binding.statusText.text = getString(R.string.txt_stop_after).replace(":", "")

        viewModel.preference.apply {
            val filename = fileNameSavedBeforeShutDown
            // The saved name is cleared before the dialog opens, so the notice about a file saved
            // before shutdown appears only once.
            fileNameSavedBeforeShutDown = ""
            if (!filename.isNullOrBlank()) {
                val activity = requireActivity()
                ConfirmDialog(
                    activity = activity,
                    title = activity.getString(R.string.title_file_saved),
                    message = getString(R.string.format_file_saved_before_shutdown, filename),
                    cancelText = activity.getString(R.string.btn_ok),
                    showCancel = true,
                    showAd = false
                ).apply { isCancelable = true }.show()
            }
        }
    }

    /**
     * Back navigation is blocked while the activity's ad flag is true, on top of the base class
     * rule.
     */
    override fun canGoBack() = super.canGoBack() && mainViewModel.adFlag.value != true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because activity result launchers have to be registered before
        // the fragment is started.
        permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionResultCallback(this)
        )
    }

    override fun observeViewModel() {
        viewModel.apply {
            // Both observers are bound to viewLifecycleOwner, so they stop when the view is
            // destroyed and do not touch a dead binding.
            isLoading.observe(viewLifecycleOwner, VisibilityObserver(this@RecorderFragment))
        }
        mainViewModel.adFlag.observe(viewLifecycleOwner, BannerAdObserver(this))
    }

    override fun render(state: RecorderState) {
        // recordState: 0 idle, 1 recording, 2 paused
        state.recordState.let {
            // The record icon shows when idle or paused, and the pause icon only while recording.
            binding.iconPause.setImageResource(
                if (it == 0 || it == 2) {
                    R.drawable.btn_record
                } else {
                    R.drawable.btn_pause_record
                }
            )

            binding.apply {
                // Any state other than idle shows the timer group and the divider.
                val stillRunning = it != 0
                val finalState = stillRunning
                groupTimer.isVisible = finalState
                if (finalState) {
                    groupTimer.visibility = View.VISIBLE
                } else {
                    groupTimer.visibility = View.INVISIBLE
                }
                divider.isVisible = finalState
                labelFive.text = when (it) {
                    1 -> getString(R.string.txt_recording)
                    2 -> getString(R.string.txt_recording_paused)
                    else -> ""
                }
                // The status label is opaque only when paused; labelThree takes the opposite
                // alpha, so the two never show at once.
                labelFive.alpha = if (it == 2) 1f else 0f
                labelThree.alpha = 1 - labelFive.alpha
            }

        }

        // The left button shows only when a time preset is set and a recording is in progress or
        // paused.
        if (state.timePreset > 0 && state.recordState != 0) {
            binding.buttonLeft.visibility = View.VISIBLE
        } else {
            binding.buttonLeft.visibility = View.INVISIBLE
        }

        binding.labelSix.text = with(requireContext()) {
            // Splits the remaining seconds into parts, e.g. 3725 gives 1 h 2 min 5 s in the full
            // format, and 125 gives 2 min 5 s in the minute-second format because the hour is 0.
            val hour = state.remainingTime / (60 * 60)
            val minute = (state.remainingTime - hour * 60 * 60) / 60
            val second = state.remainingTime - hour * 60 * 60 - minute * 60
            if (hour == 0L) {
                getString(
                    R.string.format_compact_time_minute_second,
                    minute,
                    second
                )
            } else {
                getString(
                    R.string.format_compact_time,
                    hour,
                    minute,
                    second
                )
            }
        }

        with(state) {
            binding.apply {
                labelOne.text =
                    if (echoRemoval) {
                        getString(R.string.txt_filter)
                    } else {
                        getString(R.string.txt_no_filter)
                    }
                labelSeven.text =
                    if (timePreset == 0) {
                        getString(R.string.txt_unlimited)
                    } else {
                        AppUtils.formatDuration(timePreset.toLong(), requireContext(), false)
                    }
                labelFour.text =
                    if (noiseReduction) {
                        getString(R.string.txt_reduction)
                    } else {
                        getString(R.string.txt_no_reduction)
                    }
                labelTwo.text =
                    String.format("%sx", DecimalFormat("#.#").format(increaseVolume))
                labelThree.text = getString(
                    R.string.format_max_record_length,
                    AppUtils.formatFileSize(availableFreeSpace),
                    AppUtils.formatDuration(availableDuration, requireContext(), true)
                )
            }
        }
    }

    override fun onElapsedSeconds(timeInSecond: Long) {
        // The pair holds the available size first and the remaining recording time second.
        val pair = viewModel.computeRecordingLimits(timeInSecond)
        val availableSize = pair.first
        val recordingRemaining = pair.second

        viewModel.let {
            val recordMinimum = recordingRemaining <= 0
            // When no time remains, the recording pauses with a warning only if a minimum space is
            // set and lies below the available size.
            if (recordMinimum) {
                val minimumSpace = it.preference.minimumSpace ?: 0L
                if (minimumSpace in 1 until availableSize) {
                    pauseRecording()
                    showToast(R.string.msg_require_minimum_space, Toast.LENGTH_LONG)
                }
            }
        }

        // The timer updates on every tick, whether or not the recording was paused above.
        binding.recordingTimer.setElapsedSeconds(timeInSecond)
    }

    override fun onTagsUpdated(fileName: String, tag: List<TagModel>) {
        // The pins are read before stopRecording is called, and the waveform is cleared before
        // saving.
        clearWaveform()

        val items = viewModel.audioRecordConnection.pins

        viewModel.let { model ->
            model.audioRecordConnection.stopRecording(requireContext(), false, false)

            val context = requireContext()
            // The save runs in the view model's scope, so it outlives this view, and launch
            // returns at once; the toast below is therefore shown before the save finishes.
            model.viewModelScope.launch {
                model.saveAudio(
                    context,
                    fileName,
                    tag,
                    items
                )
            }

            val message = getString(R.string.format_file_saved, fileName)
            showTextToast(message)
        }
    }

    override fun pause() {
        // Returns the timer, the limits and the waveform to zero; onRecordSaved repeats the same
        // reset.
        binding.recordingTimer.setElapsedSeconds(DEFAULT_FLAG.toLong())
        viewModel.computeRecordingLimits(DEFAULT_FLAG.toLong())
        clearWaveform()
    }

    override fun onRecordSaved(fileId: Long) {
        binding.recordingTimer.setElapsedSeconds(DEFAULT_FLAG.toLong())
        viewModel.computeRecordingLimits(DEFAULT_FLAG.toLong())
        clearWaveform()

        val parentFragment = parentFragment
        // When hosted by MainFragment, the pager moves to page 1 and the saved file's id is stored
        // as the last played id.
        if (parentFragment is MainFragment) {
            (parentFragment.binding as TabbedPagerBinding).pager.setCurrentItem(1)
            viewModel.let {
                val model = parentFragment.viewModel
                model.lastPlayedId = fileId
            }
        }
    }

    override fun onAdShown() {
        // Records a banner click in preferences, which isAdReady counts against.
        viewModel.preference.recordBannerClick()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the fragment so the connection's callbacks stop reaching a destroyed
        // binding. The held dialog is then dismissed and released.
        viewModel.audioRecordConnection.listeners.remove(this)
        viewModel.removeListener()
        confirmDialog?.dismiss()
        confirmDialog = null
    }

    /**
     * Checks the same three permissions that requestPermissions asks for, passing a copy of the
     * array as varargs.
     */
    fun hasRecordPermissions(): Boolean {
        val permissions = arrayOf<String>(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
        )
        val array = permissions.copyOf()
        return AppUtils.hasPermissions(requireContext(), *array)
    }

    fun pauseRecording() {
        viewModel.let {
            // Acts only while a recording runs. After the toggle, the state is set to 2 only if the
            // flag actually changed.
            if (it.audioRecordConnection.recording) {
                it.audioRecordConnection.let {
                    val context = requireContext()
                    it.togglePause(context)
                }
                if (!it.audioRecordConnection.recording) {
                    val updated = (it.resolveState() as RecorderState).copy(
                        recordState = 2
                    )
                    it.stateLiveData.value = updated
                }
            }
        }
    }

    override fun onAmplitude(amplitude: Int) {
        binding.audioRecordView.update(amplitude)
    }

    /**
     * Zeroes the used width and empties the chunk lists, then invalidates so the view redraws
     * empty.
     */
    fun clearWaveform() {
        val view: AudioRecordView = binding.audioRecordView
        view.usageWidth = 0.0f
        view.chunkHeights.clear()
        view.chunkWidths.clear()
        view.invalidate()
    }

    /**
     * Forwards the preset chosen in TimePresetDialog to the view model, and the new value reaches
     * render through the state.
     */
    override fun onPresetSaved(preset: Int) {
        viewModel.setTimePreset(preset)
    }

    override fun onAdFailed(errorCode: Int) {
        // Only a no-fill error hides the banner. Any other failure leaves its visibility unchanged.
        if (errorCode == AdRequest.ERROR_CODE_NO_FILL) {
            binding.bannerAd.visibility = View.INVISIBLE
        }
    }

    /**
     * The ad counts as ready only while no banner click has been recorded today.
     */
    override fun isAdReady() = viewModel.preference.getNumClickBannerToday() < 1

    /**
     * start, stop and reset are RecorderControls callbacks with empty bodies here, so calling them
     * has no effect on this screen.
     */
    override fun start() {

    }

    override fun stop() {

    }

    override fun reset() {

    }

}
