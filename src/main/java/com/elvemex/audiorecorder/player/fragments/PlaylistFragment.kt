/*
 * Shows the list of recordings, or the trash when the trash-mode argument is set, and drives
 * everything done to them from this screen: playback in a bottom player, search and tag filters,
 * multi-selection, and the per-record actions from the options dialog. PlaylistViewModel supplies
 * PlayerState, and render pushes it into RecordFileAdapter. The adapter calls back through the
 * listener interfaces this fragment implements, and those callbacks lead into onItemAction, the
 * bottom player or the selection UI. Playback state is shared with the activity through
 * MainViewModel, whose current record and playing id drive renaming and the timed highlight.
 * Several actions first try an interstitial through runWithAd and, when one is shown, delay their
 * work by a second.
 */
package com.elvemex.audiorecorder.player.fragments

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.chip.Chip
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.editor.AudioEditorFragment
import com.elvemex.audiorecorder.main.viewmodel.MainViewModel
import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import com.elvemex.audiorecorder.record.AudioRecordFile
import com.elvemex.audiorecorder.record.AudioRecordWithTag
import com.elvemex.audiorecorder.record.TagModel
import app.ads.AdStateListener
import app.ads.InterstitialAdManager
import common.extension.observeTextChanges as addTextWatcher
import lib.app.ext.dp
import lib.app.ext.extensionOf
import common.extension.hideKeyboard
import lib.app.ext.textOf
import app.splash.dialog.ConfirmDialog
import app.splash.control.RecorderState
import app.ui.binding.HomeFragmentBinding as FragmentPlaylistBinding
import app.list.adapter.RecordFileAdapter
import app.player.rename.EditRecordTagFragment
import app.player.rename.RecordOptionsDialog
import app.player.rename.RenameFragment
import app.ui.playlist.listener.RecordActionListener
import app.ui.playlist.listener.RecordsListener
import app.ui.playlist.listener.TagRenameListener
import app.ui.playlist.listener.TagsListener
import app.player.ui2.BottomPlayerFragment
import app.player.ui2.AdLoadObserver
import app.player.ui2.ClearSearchClickListener
import app.player.ui2.FormatConvertListener
import app.player.ui2.GoogleSignInResultCallback
import app.player.ui2.HideSearchBarAnimation
import app.player.ui2.PlaylistHiltFragment
import app.player.ui2.PlaylistInflateListener
import app.player.ui2.SearchTextListener
import app.player.ui2.ShareButtonObserver
import app.player.ui2.ShowSearchBarAnimation
import app.player.ui2.SortMenuClickListener
import app.player.ui2.TagChipRemoveListener
import app.player.ui2.TagSelectionObserver
import app.player.ui2.TagsClickListener
import app.ui.dialog.FormatDialog
import app.ui.base.click.ThrottledClickListener as SafeClickListener
import ui.base.extension.showToast
import app.audio.recorder.format.AudioFormat
import timber.log.Timber
import java.io.File

/**
 * Acts as its own listener for the adapter, the rename and tag dialogs, the bottom player, the
 * select-all checkbox, the busy check and ads, so most callbacks end in the same few methods
 * below.
 */
class PlaylistFragment : PlaylistHiltFragment<PlaylistViewModel.PlayerState, PlaylistViewModel, FragmentPlaylistBinding>(),
    RecordsListener, RecordActionListener, TagRenameListener, TagsListener,
    RecordFileAdapter.SelectionListener, BottomPlayerFragment.NowPlayingHost, CompoundButton.OnCheckedChangeListener,
    RecorderState, RecordFileAdapter.FileIdPredicate, AdStateListener {

    /**
     * Scoped to the activity, so the current record, ad flag and playing file id are the same
     * objects the rest of the activity sees.
     */
    val mainVM by viewModels<MainViewModel>({ requireActivity() })
    /**
     * Created in setupViews; isRecording checks isInitialized because it can be called before
     * that.
     */
    lateinit var adapter: RecordFileAdapter

    override val viewModel: PlaylistViewModel by viewModels()

    /**
     * Read from the arguments in setupViews; in trash mode onSelectionChanged leaves the options
     * bar and the bottom player container alone.
     */
    @JvmField var trashMode = false
    var searchActive = false
    /**
     * Set by showBottomPlayer and cleared by hideBottomPlayer; decides what isRecording closes and
     * whether selection changes hide or restore the player container.
     */
    @JvmField var bottomPlayerShown = false
    /**
     * Options bar inflated from stubOptions on the first selection with at least one file; after
     * that it is only shown or hidden.
     */
    @JvmField var optionsView: View? = null
    @JvmField var adsRequested = false

    /**
     * File that the last tag, rename or ringtone action was started for; onTagRenamed reads it,
     * and so does onActivityResult after the write-settings page returns.
     */
    private var pendingFile: File? = null
    var listener: PlaylistListener? = null

    /**
     * Files handed to startBackup; the upload action replaces its contents with the single chosen
     * file.
     */
    @JvmField var selectedFiles = ArrayList<AudioRecordFile>()

    /**
     * Carries the delayed scroll from render and the highlight reset from highlightFile;
     * removeCallbacksAndMessages(null), in highlightFile or onDestroyView, drops both of them.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Assigned in setupViews and handed to the view model by startUploadFlow for Google sign-in.
     */
    private lateinit var signInLauncher: ActivityResultLauncher<Intent>

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentPlaylistBinding {
        return FragmentPlaylistBinding.inflate(inflater, parent, false)
    }

    override fun setupViews() {
        // The sign-in result is delivered to GoogleSignInResultCallback.
        signInLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GoogleSignInResultCallback(this))

        // Without arguments the fragment falls back to the normal list mode.
        trashMode = arguments?.getBoolean(ARG_TRASH_MODE, false) ?: false

        binding.apply {

            optionsView = null
            // Starts empty; render fills it from the state.
            adapter = RecordFileAdapter(ArrayList(), trashMode)
            adapter.actionListener = this@PlaylistFragment
            adapter.listListener = this@PlaylistFragment
            adapter.selectionListener = this@PlaylistFragment
            adapter.predicate = this@PlaylistFragment

            rvAudioRecord.adapter = adapter

            // LOGIC CHO BOTTOM PLAYER
            root.setOnClickListener(SafeClickListener { hideBottomPlayer() })
            // Tapping outside a record, on the root or on the list, dismisses the bottom player.
            rvAudioRecord.setOnClickListener(SafeClickListener { hideBottomPlayer() })

            // LOGIC CHO SEARCH LAYOUT
            btnSearch.setOnClickListener(SafeClickListener(ShowSearchBarAnimation(this@PlaylistFragment)))
            btnTags.setOnClickListener(SafeClickListener(TagsClickListener(this@PlaylistFragment)))
            btnSort.setOnClickListener(SafeClickListener(SortMenuClickListener(this@PlaylistFragment)))
            // Back first clears the search text and then hides the search bar.
            btnBack.setOnClickListener(SafeClickListener {
                ClearSearchClickListener(this).invoke(it)
                HideSearchBarAnimation(this@PlaylistFragment).invoke(it)
            })
            btnClear.setOnClickListener(SafeClickListener(ClearSearchClickListener(this)))

            edtSearch.addTextWatcher(lifecycleScope, SearchTextListener(this, this@PlaylistFragment))
            cbSelectAll.setOnCheckedChangeListener(this@PlaylistFragment)

            // Change animations are turned off, so notifyItemChanged from highlightFile redraws
            // the row in place without the change animation.
            val animator = rvAudioRecord.itemAnimator
            if (animator is SimpleItemAnimator) {
                animator.supportsChangeAnimations = false
            }

            // Starts the load for the chosen mode; the results arrive through render.
            viewModel.loadData(trashMode)
        }
    }

    /**
     * Blocks back navigation while the activity's ad flag is true, and through runWithAd it also
     * blocks interstitials; a null flag counts as not set.
     */
    override fun canGoBack(): Boolean {
        return super.canGoBack() && mainVM.adFlag.value != true
    }

    override fun observeViewModel() {
        viewModel.shareLoading.observe(viewLifecycleOwner, ShareButtonObserver(this))

        mainVM.adFlag.observe(viewLifecycleOwner, AdLoadObserver(this))
        mainVM.currentRecord.observe(viewLifecycleOwner, TagSelectionObserver(this))
    }

    override fun render(state: PlaylistViewModel.PlayerState) {
        // Captured before the records are replaced, so the unfiltered branch can tell whether the
        // number of records changed.
        val oldCount = adapter.itemCount

        adapter.records = state.listRecord

        val searchKey = binding.edtSearch.textOf()

        adapter.selectedTagIds = state.selectedTags.map { it.tagId }

        val chipGroup = binding.chipGroupTags

        // The chip group's view tag holds the last rendered tag list, so the chips are rebuilt
        // only when the selected tags differ by equals, not on every render.
        val tagsRender = chipGroup.tag
        val tags = state.selectedTags
        binding.groupTag.visibility = if (tags.isNotEmpty()) View.VISIBLE else View.GONE
        if (tagsRender != tags) {
            chipGroup.tag = tags
            chipGroup.removeAllViews()

            for (t in tags) {
                val chip = Chip(requireContext(), null).apply {
                    text = t.name
                    // 24dp corners, 12dp horizontal and 4dp vertical padding, each converted to
                    // pixels for the current density.
                    chipCornerRadius = requireContext().dp(24).toFloat()
                    isCloseIconVisible = true
                    setCloseIconResource(R.drawable.ic_remove)
                    setTextAppearance(R.style.App_TextAppearanceBody4)
                    setTextColor(Color.WHITE)
                    with(requireContext().dp(12)) {
                        val top = requireContext().dp(4)
                        setPadding(this, top, this, top)
                    }
                    setChipBackgroundColorResource(R.color.colorPrimary)
                }
                // The close icon hands the full list, this tag and the group to
                // TagChipRemoveListener.
                chip.setOnCloseIconClickListener(TagChipRemoveListener(tags, t, chipGroup, this))
                chipGroup.addView(chip)
            }
        }

        // With a search key or any selected tag, the adapter's filter works on the new records;
        // only the unfiltered case submits the records directly.
        if (searchKey.isNotBlank() || state.selectedTags.isNotEmpty()) {
            // -> Nhánh Filter/Search
            adapter.filter.filter(searchKey)

        } else {
            // -> Nhánh Load Data thường

            // Kiểm tra số lượng bản ghi có thay đổi không
            val countChanged = oldCount != adapter.records.size
            // Example: 5 rows before and 6 records now scrolls to the top after 300 ms, while a
            // refresh that still has 5 records keeps the scroll position.
            adapter.submitList(adapter.records)
            if (countChanged) {
                handler.postDelayed({
                    binding.rvAudioRecord.scrollToPosition(0)
                }, 300)
            }
        }
    }

    /**
     * Returns true when it closed something. The bottom player comes first, and only when it is
     * hidden is an active selection cleared; with neither open it returns false.
     */
    override fun isRecording(): Boolean {
        if (bottomPlayerShown) {
            resetBottomPlayer()
        } else if (this::adapter.isInitialized && adapter.selectionMode) {
            clearSelection()
        } else {
            return false
        }
        return true
    }

    /**
     * Puts a new BottomPlayerFragment into the container under its class-name tag, which
     * hideBottomPlayer uses to find it again, and adds it to the child back stack with slide
     * animations.
     */
    fun showBottomPlayer() {
        this@PlaylistFragment.bottomPlayerShown = true
        binding.bottomContainer.visibility = View.VISIBLE
        binding.bottomShadow.alpha = 0.5f

        childFragmentManager.beginTransaction().apply {
            setCustomAnimations(R.anim.slide_up, R.anim.slide_down, 0, 0)
            replace(
                R.id.bottom_music_container,
                BottomPlayerFragment(),
                BottomPlayerFragment::class.java.simpleName
            )
            addToBackStack(BottomPlayerFragment::class.java.simpleName)
            commit()
        }
    }

    /**
     * Counts the shown ad as a banner click for the day.
     */
    override fun onAdShown() {
        viewModel.preferenceManager.recordBannerClick()
    }

    /**
     * Detaches the adapter's callbacks and stops its animator, because the adapter field outlives
     * the view. It then releases the banner and the three ad managers, and drops pending handler
     * work so that no delayed scroll or highlight touches the destroyed view.
     */
    override fun onDestroyView() {
        adapter.listListener = null
        adapter.actionListener = null
        adapter.selectionListener = null
        adapter.hasAnimated = false
        adapter.animator?.cancel()
        adapter.animator = null
        adapter.highlightedFileId = -1L
        binding.bannerAd.destroy()
        adHelperMain.release()
        adHelperConvert.release()
        adHelperUpload.release()
        super.onDestroyView()
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Shows a toast on the busy path, so every caller that gets true has already told the user.
     */
    fun isFileBusy(fileId: Long): Boolean {
        // A file counts as busy while it waits in the conversion or the edit queue.
        if (viewModel.audioEditorConnection.containsFile(fileId)) {
            showToast(R.string.msg_your_file_is_in_processing)
            return true
        } else {
            return false
        }
    }

    /**
     * Decides from the view model's current state, not from the chips present in the group.
     */
    fun updateChipGroupVisibility() {
        val chipGroup = binding.chipGroupTags
        chipGroup.visibility =
            if (viewModel.resolveState().selectedTags.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The checkbox listener is removed while the box is unchecked, so onCheckedChanged does not
     * run and clear the adapter a second time.
     */
    fun clearSelection() {
        binding.cbSelectAll.setOnCheckedChangeListener(null)
        binding.cbSelectAll.isChecked = false
        binding.cbSelectAll.setOnCheckedChangeListener(this)
        adapter.clearSelection()
    }

    /**
     * Renames pendingFile, which the rename action set. If the renamed file is playing, playback
     * stops before the file is moved and restarts from mainVM.position on the new path.
     */
    override fun onTagRenamed(fileId: Long, fileName: String) {
        // 1. Kiểm tra xem có đang phát file bị đổi tên không
        val playingRecord = mainVM.currentRecord.value
        val isPlayingRenamed = playingRecord?.file?.let { fileId == it.fileId } ?: false

        if (isPlayingRenamed) {
            mainVM.stopPlaying()
        }

        // Thực hiện rename vật lý
        val context = requireContext()
        val oldFile = File(pendingFile?.absolutePath ?: "")
        // Keeps the old extension: pendingFile /rec/a.m4a with fileName b gives /rec/b.m4a.
        val newName = fileName + '.' + oldFile.extensionOf()
        val newFile = File(oldFile.parentFile, newName)

        viewModel.rename(context, newName, newFile, oldFile, fileId)

        val path = newFile.absolutePath

        if (isPlayingRenamed) {
            // The shared current record is pointed at the new path before playAudio is called with
            // it.
            mainVM.currentRecord.value?.file?.filePath = path

            mainVM.playAudio(
                requireContext(),
                fileId.toString(),
                path,
                startPosition = mainVM.position,
                isAuto = true
            )
        }
    }

    /**
     * Action codes come from RecordOptionsDialog or from onRecordDeleted: 1 share, 2 delete, 3
     * convert, 4 edit, 5 tag, 6 rename, 7 ringtone, 8 multi-select, 9 upload. Any other value does
     * nothing.
     */
    fun onItemAction(tag: AudioRecordWithTag, action: Int) {
        val fileId = tag.file.fileId

        when (action) {
            1 -> {
                viewModel.shareFile(requireActivity(), tag.file)
            }

            2 -> { // Delete
                // The file is deleted and removed from the shared playback state only after the
                // user confirms.
                showResourceDialog(
                    R.string.title_delete,
                    R.string.msg_confirm_delete_record,
                    canGoBack()
                ) {
                    viewModel.deleteFile(requireContext(), tag.file)
                    mainVM.removeFile(tag.file.fileId)
                }
            }

            3 -> { // Convert
                if (isFileBusy(fileId)) {
                    return
                } else if (tag.file.extension == "3gp") {
                    showToast(R.string.msg_file_convert_not_support)
                    return
                } else {
                    val parent = requireActivity()
                    val title = parent.getString(R.string.title_warning)
                    val message = parent.getString(R.string.msg_confirm_running_heavy_task)

                    // A warning dialog comes first, and the format picker opens only on confirm.
                    ConfirmDialog(
                        parent,
                        title,
                        message,
                        null,
                        null,
                        null,
                        true,
                        false,
                        false,
                        null,
                        object : ConfirmDialog.ConfirmDialogListener {
                            override fun onConfirm() {
                                val fileExtension =
                                    (File(tag.file.filePath ?: "")).extensionOf()
                                val parent = requireActivity()
                                // The file's own format is dropped from the choices, so if
                                // fromExtension returns MP3 the picker offers WAV, AAC and M4A. A
                                // null result keeps all four.
                                val current = AudioFormat.fromExtension(tag.file.extension)
                                val outputFormat =
                                    arrayListOf(
                                        AudioFormat.WAV,
                                        AudioFormat.AAC,
                                        AudioFormat.M4A,
                                        AudioFormat.MP3
                                    )
                                    .apply {
                                        if (current != null)
                                            remove(current)
                                    }
                                FormatDialog(
                                    parent,
                                    fileExtension,
                                    outputFormat,
                                    FormatSelectedListenerImpl(this@PlaylistFragment, tag.file)
                                ).show()
                            }

                            override fun onNeutral() {
                            }

                            override fun onCancel() {}
                        },
                        null
                    ).apply {
                        setCancelable(true)
                        show()
                    }
                }
            }

            4 -> { // Edit
                if (isFileBusy(fileId)) {
                    return
                } else if (tag.file.extension == "3gp") {
                    showToast(R.string.msg_file_convert_not_support)
                    return
                } else {
                    // True when an interstitial is on screen; in that case the editor opens a
                    // second later instead of at once.
                    val adShown =
                        runWithAd(adHelperConvert) {}
                    val id = tag.file.fileId
                    // When a different record is current, this one is loaded into the shared
                    // player without forcing playback to start.
                    val isPlaying = mainVM.currentRecord.value?.file?.fileId == id
                    if (!isPlaying) {
                        mainVM.playAudio(
                            requireContext(),
                            id.toString(),
                            tag.file.filePath ?: "",
                            records = adapter.currentList,
                            forceStart = false
                        )
                    }
                    if (adShown) {
                        mainHandler.postDelayed({
                            openAudioEditor(tag)
                        }, 1000)
                    } else {
                        openAudioEditor(tag)
                    }
                }
            }

            5 -> { // Tag
                if (isFileBusy(fileId)) {
                    return
                } else {
                    pendingFile = File(tag.file.filePath ?: "")
                    val dialog = EditRecordTagFragment()
                    // Passes a copy of the record's tags, or an empty list when it has none.
                    dialog.arguments = bundleOf(
                        "file_id" to tag.file.fileId,
                        "selected_tags" to ArrayList(tag.tags ?: ArrayList())
                    )
                    // The edited tags come back through onTagsChanged.
                    dialog.tagCallback = this@PlaylistFragment
                    dialog.show(childFragmentManager, EditRecordTagFragment::class.java.simpleName)
                }
            }

            6 -> { // Rename
                if (isFileBusy(fileId)) {
                    return
                } else {
                    pendingFile = File(tag.file.filePath ?: "")
                    val id = tag.file.fileId
                    val path = tag.file.filePath ?: ""
                    val dialog = RenameFragment()
                    dialog.arguments = bundleOf("id" to id, "file_path" to path)
                    dialog.listener = this@PlaylistFragment
                    dialog.show(childFragmentManager, RenameFragment::class.java.simpleName)
                }
            }

            7 -> { // Ringtone
                val file = File(tag.file.filePath ?: "")
                // Setting a ringtone needs the write-settings permission. Without it, the file is
                // kept in pendingFile and the system settings page opens with request code 100,
                // which onActivityResult checks.
                if (Settings.System.canWrite(requireContext())) {
                    viewModel.setAsRingtone(requireContext(), file)
                } else {
                    pendingFile = file
                    val intent =
                        Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS).apply {
                            data =
                                Uri.parse("package:com.elvemex.audiorecorder")
                        }
                    startActivityForResult(intent, 100)
                }
            }

            8 -> { // Multi-Select
                adapter.startSelectionMode(true)
            }

            9 -> { // Upload
                if (isFileBusy(fileId)) {
                    return
                } else {
                    // Uploads read selectedFiles, so a single-file upload replaces whatever was
                    // there and clears the adapter's selection.
                    selectedFiles.clear()
                    selectedFiles.add(tag.file)
                    adapter.clearSelection()
                    startUploadFlow()
                }
            }
        }
    }

    /**
     * Called by the bottom player to close itself.
     */
    override fun collapse() {
        hideBottomPlayer()
    }

    override fun expand() {
        Timber.d("=====> open now playing")
        // Adds NowPlayingFragment over the activity's nav host rather than replacing it, so this
        // screen stays underneath it on the back stack.
        requireActivity().supportFragmentManager.beginTransaction().apply {
            add(R.id.nav_host_fragment, NowPlayingFragment())
            addToBackStack(NowPlayingFragment::class.java.simpleName)
            commit()
        }
    }


    /**
     * Called by the adapter after its shown list changes. A blank search shows the localized "all"
     * string as the term in the result count text.
     */
    override fun onRecordsChanged(records: List<AudioRecordWithTag>, isSearch: Boolean) {
        with(binding) {
            // Cập nhật Empty View
            tvNoRecord.visibility = if (records.isEmpty()) View.VISIBLE else View.GONE

            var searchTerm = edtSearch.textOf()
            if (searchTerm.isBlank())
                searchTerm = getString(R.string.all)
            tvFilterResult.text = getString(R.string.format_search_result, searchTerm, records.size)

            listener?.onItemsUpdated(records, isSearch)

            // Re-applies the highlight when the highlighted id and the playing id differ, for
            // example after a filter has rebuilt the rows.
            if (adapter.highlightedFileId != mainVM.playingFileId) {
                highlightFile(mainVM.playingFileId)
            }
        }
    }

    /**
     * Resets the flag and the shadow even when no player fragment exists; the container's
     * visibility is left as it is.
     */
    fun hideBottomPlayer() {
        bottomPlayerShown = false
        binding.bottomShadow.alpha = 0f

        val playerFragment =
            childFragmentManager.findFragmentByTag(BottomPlayerFragment::class.java.simpleName)
                ?: return

        childFragmentManager.beginTransaction().apply {
            remove(playerFragment)
            commit()
        }
    }

    /**
     * Highlights one row for six seconds. With id 42 at position 3, row 3 is redrawn and scrolled
     * to, and after 6000 ms highlightFile(-1) clears it. A non-positive id clears both the
     * adapter's highlight and mainVM.playingFileId. Calling again with the current id does
     * nothing, so the timer is not restarted.
     */
    fun highlightFile(id: Long) {
        if (id != adapter.highlightedFileId) {
            Timber.d("====> new file id: $id")
            // Drops a pending reset so the new highlight is not cleared early; this also drops a
            // scroll that render posted.
            handler.removeCallbacksAndMessages(null)
            if (id > 0L) {
                adapter.highlightedFileId = id
                val index =
                    adapter.currentList.indexOfFirst { it.file.fileId == id }
                Timber.d("=====> item position :$index")
                if (index >= 0) {
                    adapter.hasAnimated = false
                    adapter.notifyItemChanged(index)
                    binding.rvAudioRecord.scrollToPosition(index)
                }
                handler.postDelayed({ highlightFile(-1L) }, 6000)
            } else {
                mainVM.playingFileId = -1L
                adapter.hasAnimated = false
                adapter.highlightedFileId = id
            }
        }
    }

    /**
     * Adds the editor above the nav host with the whole record in its arguments, so bundleOf needs
     * a type it can store for AudioRecordWithTag.
     */
    fun openAudioEditor(record: AudioRecordWithTag) {
        requireActivity().supportFragmentManager.beginTransaction().apply {
            add(R.id.nav_host_fragment, AudioEditorFragment().apply {
                arguments =
                    bundleOf("current_file" to record)
            })
            addToBackStack(AudioEditorFragment::class.java.simpleName)
            commit()
        }
    }

    /**
     * The Boolean goes straight to ConfirmDialog, together with the banner ad unit id and this
     * fragment as ad listener; only onConfirm runs onClick.
     */
    fun showDialog(
        title: String,
        message: String,
        resourceId: Boolean,
        onClick: () -> Unit,
    ) {
        ConfirmDialog(
            requireActivity(),
            title,
            message,
            null,
            null,
            null,
            true,
            false,
            resourceId,
            getString(R.string.banner_popup_ad_unit_id),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onConfirm() {
                    onClick.invoke()
                }

                override fun onNeutral() {}

                override fun onCancel() {}
            },
            this
        ).apply {
            setCancelable(true)
            show()
        }
    }

    fun showResourceDialog(
        titleId: Int,
        messageId: Int,
        resourceId: Boolean,
        onOkClick: () -> Unit
    ) {
        val title = resources.getString(titleId)
        val message = resources.getString(messageId)
        showDialog(title, message, resourceId, onOkClick)
    }

    /**
     * Tries an interstitial only while canGoBack is true and returns what showAd returns.
     * Otherwise it returns false without calling onAfterClosed.
     */
    fun runWithAd(adHelper: InterstitialAdManager, onAfterClosed: () -> Unit): Boolean {
        return if (canGoBack())
            adHelper.showAd(requireActivity(), onAfterClosed)
        else false
    }

    /**
     * The banner's ad view follows the fragment's resume and pause.
     */
    override fun onResume() {
        super.onResume()
        binding.bannerAd.adView?.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.bannerAd.adView?.pause()
    }

    /**
     * Stops the playback service before hiding, so closing through back, the options or delete
     * also ends playback.
     */
    fun resetBottomPlayer() {
        mainVM.stopService()
        hideBottomPlayer()
    }

    /**
     * A busy file neither plays nor opens the player; otherwise the record plays with the visible
     * list as its queue.
     */
    override fun onRecordSelected(record: AudioRecordWithTag) {
        val fileId = record.file.fileId
        if (isFileBusy(fileId)) return

        mainVM.playRecord(requireContext(), record, adapter.currentList, false)
        showBottomPlayer()
    }

    override fun onRecordTts(record: AudioRecordWithTag) {}

    /**
     * The player is reset before the options dialog opens, and the chosen code goes to
     * onItemAction.
     */
    override fun onRecordOptions(record: AudioRecordWithTag) {
        resetBottomPlayer()
        RecordOptionsDialog(requireActivity(), RecordOptionsDialog.OptionSelectedListener {
            this.onItemAction(record, it)
        }).show()
    }

    /**
     * Takes the same path as the delete option, with confirmation first.
     */
    override fun onRecordDeleted(record: AudioRecordWithTag) {
        resetBottomPlayer()
        this.onItemAction(record, 2)
    }

    /**
     * count is the number of selected files. In normal mode, a selection with at least one file
     * swaps the bottom player container for the options bar, and clearing it swaps them back. The
     * trash list skips that swap but still updates the checkbox, the header and the listener.
     */
    override fun onSelectionChanged(selectionMode: Boolean, count: Int) {
        val autoHideDetails = selectionMode && count > 0

        if (!trashMode) {
            if (autoHideDetails) {
                // CHỈ ẨN layout Player (bottomContainer) chứ KHÔNG ĐỤNG VÀO FRAGMENT (root)
                if (bottomPlayerShown) {
                    binding.bottomContainer.visibility = View.GONE
                    binding.bottomShadow.alpha = 0f
                }

                // Show Options View Logic
                if (optionsView == null) {
                    binding.stubOptions.let { stub ->
                        stub.setOnInflateListener(PlaylistInflateListener(this@PlaylistFragment))
                        optionsView = stub.inflate()
                    }
                } else {
                    optionsView?.visibility = View.VISIBLE
                }
            } else {
                // Hide Options View
                optionsView?.visibility = View.GONE

                // Hiện lại Player
                if (bottomPlayerShown) {
                    binding.bottomContainer.visibility = View.VISIBLE
                    binding.bottomShadow.alpha = 0.5f
                }
            }
        }

        val binding = binding

        binding.cbSelectAll.visibility = if (selectionMode) View.VISIBLE else View.GONE

        // Example: 7 of 7 selected checks the box and 6 of 7 unchecks it; the listener is detached
        // meanwhile so this does not feed back into onCheckedChanged.
        val isAllSelected = count == adapter.itemCount
        binding.cbSelectAll.setOnCheckedChangeListener(null)
        binding.cbSelectAll.isChecked = isAllSelected
        binding.cbSelectAll.setOnCheckedChangeListener(this)

        if (selectionMode) {
            if (searchActive) binding.edtSearch.hideKeyboard()

            binding.contentLayout.visibility = View.GONE
            binding.groupTop.visibility = View.INVISIBLE
            // While selecting, existing chips keep their space as INVISIBLE; an empty group is
            // removed with GONE.
            if (binding.chipGroupTags.childCount > 0) {
                binding.chipGroupTags.visibility = View.INVISIBLE
            } else {
                binding.chipGroupTags.visibility = View.GONE
            }
        } else {
            // Leaving selection restores the search layout if search was active, otherwise the top
            // bar and the chip group.
            if (searchActive) {
                binding.contentLayout.visibility = View.VISIBLE
            } else {
                binding.groupTop.visibility = View.VISIBLE
                updateChipGroupVisibility()
            }
        }

        listener?.onSelectionChanged(autoHideDetails)
    }

    /**
     * Driven by the select-all box. Checking selects the id of every visible row. Unchecking
     * empties the set but reports selectionMode true with count 0, so selection mode stays on.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
        if (checked) {
            adapter.apply {
                selectedFileIds.clear()
                selectedFileIds.addAll(currentList.map { it.file.fileId })
                notifyDataSetChanged()

                selectionListener?.onSelectionChanged(true, selectedFileIds.size)
            }
        } else {
            adapter.apply {
                selectedFileIds.clear()
                notifyDataSetChanged()

                selectionListener?.onSelectionChanged(true, 0)
            }
        }
    }

    /**
     * The adapter's busy check; it delegates to isFileBusy, including its toast.
     */
    override fun test(fileId: Long): Boolean {
        return isFileBusy(fileId)
    }

    override fun onTagsChanged(fileId: Long, tags: List<TagModel>) {
        viewModel.saveTags(fileId, tags)
    }

    /**
     * An exception from the super call is only logged, so the permission check still runs. After
     * the write-settings page returns with request 100, the ringtone is set only if the permission
     * is now granted.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) {
            Timber.d("=====> fail to retrieve on activity result")
        }
        if (requestCode == 100 && Settings.System.canWrite(requireContext())) {
            viewModel.setAsRingtone(requireContext(), pendingFile!!)
        }
    }

    /**
     * With a known account, a dialog asks to upload with it: OK runs onAccept, and the neutral
     * button starts sign-in to switch accounts. Without an account, sign-in starts at once.
     * onAccept backs up selectedFiles, a second later if an interstitial was shown.
     */
    fun startUploadFlow() {
        val launcher = signInLauncher
        val onAccept = Runnable {
            val adShown = runWithAd(adHelperUpload) {}
            if (adShown) {
                mainHandler.postDelayed({
                    viewModel.startBackup(requireActivity(), selectedFiles)
                }, 1000)
            } else {
                viewModel.startBackup(requireActivity(), selectedFiles)
            }
        }

        if (viewModel.account != null) {
            val parent = requireActivity()
            val message = getString(
                R.string.format_uploading_with_google_account,
                viewModel.account?.name ?: ""
            )
            ConfirmDialog(
                parent,
                parent.getString(R.string.txt_uploading),
                message,
                parent.getString(R.string.btn_ok),
                null,
                getString(R.string.btn_switch).uppercase(),
                true,
                true,
                false,
                null,
                object : ConfirmDialog.ConfirmDialogListener {
                    override fun onConfirm() {
                        onAccept.run()
                    }

                    override fun onNeutral() {
                        viewModel.startGoogleSignIn(this@PlaylistFragment, launcher)
                    }

                    override fun onCancel() {}
                },
                null
            ).apply {
                setCancelable(true)
                show()
            }
        } else {
            viewModel.startGoogleSignIn(this, launcher)
        }
    }

    override fun onAdFailed(code: Int) {
    }

    /**
     * The ad counts as ready only before the first banner click of the day, because onAdShown
     * counts it.
     */
    override fun isAdReady(): Boolean = viewModel.preferenceManager.getNumClickBannerToday() < 1

    /**
     * Implemented by the host; it receives the options-bar state from onSelectionChanged and each
     * updated list, with its search flag, from onRecordsChanged.
     */
    interface PlaylistListener {
        fun onSelectionChanged(selectionMode: Boolean)
        fun onItemsUpdated(items: List<AudioRecordWithTag>, isSearch: Boolean)
    }

    /**
     * Tries an interstitial, ignoring whether it appeared, and starts the conversion at once
     * through FormatConvertListener.
     */
    inner class FormatSelectedListenerImpl(
        private val fragment: PlaylistFragment,
        private val tag: AudioRecordFile
    ) : FormatDialog.FormatSelectedListener {
        override fun onFormatSelected(format: AudioFormat) {
            fragment.runWithAd(adHelperConvert) { }
            FormatConvertListener(fragment, tag).onFormatSelected(format)
        }
    }

    companion object {
        /**
         * Boolean argument key read in setupViews.
         */
        const val ARG_TRASH_MODE = "is_trash_mode"

        /** The records selected in the list. */
        fun getCurrentItems(fragment: PlaylistFragment) = fragment.adapter.selectedRecords
    }

    /**
     * Separate interstitial managers: adHelperConvert serves editing and conversion,
     * adHelperUpload serves backup, and all three are released in onDestroyView.
     */
    @JvmField val adHelperMain = InterstitialAdManager()
    @JvmField val adHelperConvert = InterstitialAdManager()
    @JvmField val adHelperUpload = InterstitialAdManager()
}
