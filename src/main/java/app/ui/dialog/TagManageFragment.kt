/*
 * Manages tags in a non-cancelable list screen: it adds, renames and deletes tags by launching the
 * view model's tag coroutines in viewModelScope. It redraws the list whenever render receives a
 * new state. setupViews wires the input and close buttons, creates the adapter and only then
 * starts loading all tags, so the adapter exists before any render. New tag text is checked
 * against blank input, the no-tags label and existing names before being created, and
 * TagFinishCallback then selects the created tag in the adapter.
 */
package app.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.recorder.save.tags.TagEditAdapter
import app.recorder.save.tags.TagListAdapter
import app.splash.dialog.ConfirmDialog
import app.tags.viewmodel.coroutines.AddNewTagCoroutine
import app.tags.viewmodel.coroutines.DeleteTagCoroutine
import app.tags.viewmodel.coroutines.EditTagCoroutine
import app.tags.viewmodel.coroutines.LoadAllTagsCoroutine
import app.ui.attrs.AppUtils
import app.ui.base.click.ThrottledClickListener
import ui.base.extension.showTextToast
import ui.base.extension.showToast
import app.ui.binding.EditTagBinding
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.record.TagModel
import com.elvemex.audiorecorder.record.TagWithAudioRecord
import com.elvemex.audiorecorder.settings.viewmodel.TagViewModel
import kotlinx.coroutines.launch

class TagManageFragment : HiltListFragmentBase<TagViewModel.EditTagState, TagViewModel, EditTagBinding>(), TagListAdapter.TagActionListener {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): EditTagBinding =
        EditTagBinding.inflate(inflater, container, false)

    override val viewModel: TagViewModel by viewModels()

    /**
     * Internal so TagFinishCallback can reach its selected ids after a tag is created.
     */
    internal lateinit var mAdapter: TagEditAdapter

    override fun setupViews() {
        // The dialog can then only be closed through the relabelled save button.
        setCancelable(false)
        val tagBinding = binding
        tagBinding.addButton.setOnClickListener(ThrottledClickListener {
            TagAddClickWrapper {
                val tagText = AppUtils.textOf(binding.tagInput)
                if (tagText.isBlank()) {
                    showToast(R.string.msg_enter_tag)
                    return@TagAddClickWrapper
                }

                // A tag that matches the no-tags label, in any letter case, is reported as already
                // existing.
                if (tagText.equals(getString(R.string.txt_no_tags), true)) {
                    val existedMessage = getString(R.string.format_tag_existed, tagText)
                    showTextToast(text = existedMessage)
                    return@TagAddClickWrapper
                }

                val tagState = viewModel.resolveState()

                // Case-insensitive search of the current state; a tag with a null name compares as
                // empty, and existing ends null when nothing matches.
                val iterator = tagState.tags.iterator()
                var existing: TagWithAudioRecord? = null
                while (true) {
                    if (!iterator.hasNext()) {
                        existing = null
                        break
                    }
                    existing = iterator.next()
                    if (tagText.equals(existing.tag.name.orEmpty(), ignoreCase = true)) {
                        break
                    }
                }
                if (existing != null) {
                    val existedMessage = getString(R.string.format_tag_existed, tagText)
                    showTextToast(text = existedMessage)
                    return@TagAddClickWrapper
                }

                // The input is cleared and the keyboard hidden before the add starts, so a second
                // tap sees blank input and only gets the enter-tag toast.
                binding.tagInput.setText("")
                AppUtils.hideKeyboard(binding.tagInput)
                viewModel.let {
                    // Launched in viewModelScope, so the work is tied to the view model rather
                    // than to this view's lifecycle.
                    it.viewModelScope.launch {
                        AddNewTagCoroutine(
                            callback = TagFinishCallback(this@TagManageFragment),
                            viewModel = it,
                            tagName = tagText
                        )()
                    }
                }
            }.invoke(it)
        })
        tagBinding.cancelButton.visibility = View.GONE
        tagBinding.saveButton.text = getString(R.string.btn_close)
        tagBinding.saveButton.setOnClickListener(ThrottledClickListener {
            TagSaveClickWrapper {
                AppUtils.hideKeyboard(tagBinding.tagInput)
                dismiss()
            }.invoke(it)
        })
        // Starts with an empty list; render replaces its tags from each new state.
        mAdapter = TagEditAdapter(mutableListOf(), true)
        mAdapter.listener = this
        tagBinding.tagList.adapter = mAdapter
        viewModel.let {
            it.viewModelScope.launch {
                LoadAllTagsCoroutine(it)()
            }
        }
    }

    override fun onTagDeleteClicked(tag: TagModel) {
        val parentActivity = requireActivity()
        val title = parentActivity.getString(R.string.title_delete)
        val message = parentActivity.getString(R.string.msg_confirm_delete_tag)
        // Only confirming launches the delete; cancel and neutral do nothing.
        val anon = object : ConfirmDialog.ConfirmDialogListener {
            override fun onConfirm() {
                viewModel.let {
                    it.viewModelScope.launch {
                        DeleteTagCoroutine(it, tag)()
                    }
                }
            }

            override fun onCancel() {}
            override fun onNeutral() {}
        }

        ConfirmDialog(
            parentActivity, title, message, null, null, null, true, false, false, null, anon, null
        ).apply {
            setCancelable(true)
            show()
        }
    }

    override fun onTagRenamed(tag: TagModel) {
        viewModel.let {
            it.viewModelScope.launch {
                EditTagCoroutine(it, tag)()
            }
        }
    }

    override fun observeViewModel() {
        // Observed with viewLifecycleOwner so updates stop when the view is destroyed.
        viewModel.isLoading.observe(viewLifecycleOwner, VisibilityObserver(this))
    }

    override fun render(state: TagViewModel.EditTagState) {
        val adapter = mAdapter
        // Captured before the tags are replaced, so the scroll decision compares the old and new
        // lists.
        val hadTags = adapter.tags.isNotEmpty()

        adapter.tags = state.tags
        adapter.notifyDataSetChanged()

        // Scrolls to the end only when tags were already shown: the first load from an empty list
        // does not scroll, while a later update such as going from 3 tags to 4 posts the scroll to
        // run after layout.
        if (hadTags && state.tags.isNotEmpty()) {
            binding.tagList.post(ScrollToEndTask(this))
        }
    }

    class TagAddClickWrapper(
        private val callback: (View) -> Unit
    ) : (View) -> Unit {

        override fun invoke(view: View) {
            callback(view)
        }
    }

    class TagSaveClickWrapper(
        private val callback: (View) -> Unit
    ) : (View) -> Unit {

        override fun invoke(view: View) {
            callback(view)
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
