/*
 * Shows a non-cancelable tag editor for one record. setupViews reads the record id and the already
 * chosen tags from the arguments, wires the buttons, builds the list adapter and starts
 * LoadAllTagsTask on the view model. render then pushes each new state's tag list into that
 * adapter. A new tag is checked against the current state before AddNewTagTask runs. Save hands
 * the adapter's selection back through tagCallback.
 */
package app.player.rename

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.player.task.AddNewTagTask
import app.player.task.LoadAllTagsTask
import app.recorder.save.tags.TagListAdapter
import app.ui.attrs.AppUtils
import app.ui.base.click.ThrottledClickListener
import ui.base.extension.showTextToast
import ui.base.extension.showToast
import app.ui.binding.EditTagBinding
import app.ui.playlist.listener.TagsListener
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.player.viewmodel.EditRecordTagViewModel
import com.elvemex.audiorecorder.record.TagModel
import kotlinx.coroutines.launch

class EditRecordTagFragment: PlayerFragmentBase<EditRecordTagViewModel.State, EditRecordTagViewModel, EditTagBinding>() {

    /**
     * When null, save only dismisses and the chosen tags are not reported anywhere.
     */
    var tagCallback: TagsListener? = null
    override val viewModel: EditRecordTagViewModel by viewModels()
    /**
     * Falls back to 0L when the argument is missing and is passed unchanged to onTagsChanged.
     */
    var fileId: Long = 0L
    /**
     * Assigned only in setupViews; render reads it, so render running first would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var mAdapter: TagListAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EditTagBinding {
        return EditTagBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        isCancelable = false

        fileId = arguments?.getLong("file_id", 0L) ?: 0L
        val selectedTags =
            arguments?.getParcelableArrayList<TagModel>("selected_tags") ?: arrayListOf()

        binding.addButton.setOnClickListener(ThrottledClickListener{

            val tag = AppUtils.getTextString(binding.tagInput)
            if (tag.isBlank()) {
                showToast(R.string.msg_enter_tag)
                return@ThrottledClickListener
            }

            // The "no tags" label itself is refused as a tag name, case-insensitively, and reuses
            // the "already exists" message.
            if (tag.equals(getString(R.string.txt_no_tags), ignoreCase = true)) {
                showTextToast(getString(R.string.format_tag_existed, tag))
                return@ThrottledClickListener
            }


            // Check trùng
            val exists = viewModel.resolveState().tags.any { tag.equals(it.name ?: "", ignoreCase = true) }
            // Only tags in the last resolved state are compared, with a null name treated as empty
            // text; for example "Work" is rejected if "work" is listed.
            if (exists) {
                showTextToast(getString(R.string.format_tag_existed, tag))
                return@ThrottledClickListener
            }

            // The input is cleared before the task runs; the new tag shows up only when a later
            // state reaches render.
            binding.tagInput.setText("")
            AppUtils.hideKeyboard(binding.tagInput)
            // Thêm tag mới
            viewModel.viewModelScope.launch {
                AddNewTagTask(viewModel, tag).execute()
            }
        })

        binding.cancelButton.setOnClickListener(ThrottledClickListener{  dismiss() })

        binding.saveButton.setOnClickListener(ThrottledClickListener{
            AppUtils.hideKeyboard(binding.tagInput)

            dismiss()

            // Runs after dismiss, reading the selection the adapter still holds.
            tagCallback?.onTagsChanged(fileId, mAdapter.selectedTags) })

        // Adapter
        mAdapter = TagListAdapter(
            listTag = mutableListOf(),
        )
        // Selection is keyed by tagId, so ticks appear once the loaded tags reach the adapter.
        mAdapter.setSelectedIds(selectedTags.map { it.tagId }.toLongArray())

        binding.tagList.adapter = mAdapter

        viewModel.viewModelScope.launch {
            LoadAllTagsTask(viewModel).execute()
        }
    }

    override fun observeViewModel() {
        viewModel.isLoading.observe(viewLifecycleOwner, VisibilityObserver(this))
    }

    override fun render(state: EditRecordTagViewModel.State) {
        // Read before the list is replaced: the adapter starts empty, so the first load never
        // scrolls. If 3 tags are shown and a state with 4 arrives, the list scrolls to the end.
        val needScroll = mAdapter.tags.isNotEmpty()

        mAdapter.tags = state.tags
        mAdapter.notifyDataSetChanged()

        // load lại sau khi user thêm tag → scroll xuống cuối
        if (needScroll && state.tags.isNotEmpty()) {
            // Posting defers the scroll until the list has laid out the new rows.
            binding.tagList.post(ScrollToEndRunnable(this))
        }
    }
}
