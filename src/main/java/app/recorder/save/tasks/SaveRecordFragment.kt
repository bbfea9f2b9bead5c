/*
 * Collects a recording's file name and a set of tags in a dialog that cannot be dismissed by
 * cancelling, then passes both to the callback. setupViews wires the buttons, creates the adapter
 * and asks the view model for a default name and the tag list. render then pushes each new state's
 * tags into that adapter. The adapter's selectedIds holds the tag choices, and both the add-tag
 * and confirm actions read it.
 */
package app.recorder.save.tasks

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.recorder.save.SaveRecordViewModel
import app.ui.binding.SelectionDialogBinding as FragmentSaveRecordBinding
import app.tag.callback.TagListener
import app.recorder.save.tags.TagListAdapter
import common.extension.hideKeyboard
import androidx.core.view.isVisible
import common.extension.observeTextChanges
import app.ui.attrs.inputText
import java.util.regex.Pattern
import ui.base.extension.showTextToast
import ui.base.extension.showToast
import app.ui.base.click.ThrottledClickListener

class SaveRecordFragment :
    HiltRecyclerFragmentBase<SaveRecordViewModel.SaveRecordState, SaveRecordViewModel, FragmentSaveRecordBinding>() {

    override val viewModel: SaveRecordViewModel by viewModels()
    var callback: TagListener? = null
    /**
     * Assigned in setupViews and read by render and the click handlers, so setupViews must run
     * before the first render or the lateinit access throws.
     */
    lateinit var mAdapter: TagListAdapter

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentSaveRecordBinding {
        return FragmentSaveRecordBinding.inflate(inflater, container, false)
    }

    override fun setupViews() {
        isCancelable = false
        binding.apply {
            // Toggles group between VISIBLE and GONE on each click.
            labelTwo.setOnClickListener(
                ThrottledClickListener(onClick = { _ ->
                    group.visibility = if (!group.isVisible) View.VISIBLE else View.GONE
                })
            )
            // Adds the typed tag after three checks: the text is not blank, it is not the no-tags
            // placeholder, and no existing tag has the same name.
            backIcon.setOnClickListener(
                ThrottledClickListener(onClick = { _ ->
                    val value = binding.secondInput.inputText()
                    if (value.isBlank()) {
                        showToast(R.string.msg_enter_tag)
                        return@ThrottledClickListener
                    }
                    if (value.equals(getString(R.string.txt_no_tags), ignoreCase = true)) {
                        // The placeholder text is compared ignoring case and reported as an
                        // existing tag, so it can never become a real tag.
                        showTextToast(
                            getString(R.string.format_tag_existed, value)
                        )
                        return@ThrottledClickListener
                    }
                    val isExisted = viewModel.resolveState().tags.any { value.equals(it.name ?: "", ignoreCase = true) }
                    if (isExisted) {
                        // A null tag name compares as "", so typing "Work" when "work" exists
                        // lands here. On success the input clears and onFinish selects the new tag
                        // id once.
                        showTextToast(
                            getString(R.string.format_tag_existed, value)
                        )
                        return@ThrottledClickListener
                    }
                    binding.secondInput.setText("")
                    binding.secondInput.hideKeyboard()
                    viewModel.addNewTag(
                        value, onFinish = { tagId ->
                            if (!mAdapter.selectedIds.contains(tagId))
                                mAdapter.selectedIds.add(tagId)
                        }
                    )
                })
            )
            titleText.setOnClickListener(
                ThrottledClickListener(onClick = { _ ->
                    dismiss()
                })
            )
            // Confirms the dialog by checking for a blank name, the format rule and an existing
            // file. It dismisses before calling the callback, and a null callback drops the
            // result.
            subtitleText.setOnClickListener(
                ThrottledClickListener(onClick = { _ ->
                    firstInput.hideKeyboard()
                    secondInput.hideKeyboard()
                    val fileName = binding.firstInput.inputText()
                    if (fileName.isBlank()) {
                        showToast(R.string.msg_enter_file_name)
                        return@ThrottledClickListener
                    }
                    // A file name starts with a letter and has at most 40 letters, digits, '-', '_' or spaces
                    val isValid = if (!Character.isLetter(fileName[0])) false
                    else Pattern.compile("[a-zA-Z0-9-_ ]{1,40}").matcher(fileName).matches()
                    if (!isValid) {
                        // For example, "1take" fails the first-letter check, "take.1" fails the
                        // pattern because of the '.', and a 41-character name exceeds the limit.
                        showToast(R.string.msg_file_name_invalid, Toast.LENGTH_LONG)
                        return@ThrottledClickListener
                    }
                    if (viewModel.isFileExisted(requireContext(), fileName)) {
                        // The existence check goes through the view model with the fragment's
                        // context.
                        showToast(R.string.msg_file_existed)
                        return@ThrottledClickListener
                    }
                    dismiss()
                    callback?.onTagsUpdated(fileName, mAdapter.selectedTags)
                })
            )
            // The confirm button is enabled only while the name is not blank.
            firstInput.observeTextChanges(lifecycleScope) {
                binding.subtitleText.isEnabled = !it.isBlank()
            }
            mAdapter = TagListAdapter(ArrayList())
            recyclerView.adapter = mAdapter
            // The default name is written to firstInput when onFinish runs.
            viewModel.generateDefaultName(onFinish = { name ->
                firstInput.setText(name)
            })
            viewModel.loadTags()
        }
    }

    override fun observeViewModel() {
        // The loading flag is observed with the view lifecycle, so the observer stops when the
        // view is destroyed.
        viewModel.isLoading.observe(viewLifecycleOwner, EmptyStateObserver(this))
    }

    override fun render(state: SaveRecordViewModel.SaveRecordState) {
        binding.apply {
            // The extension is shown after a dot, so "m4a" displays as ".m4a".
            labelOne.text = ".${state.fileExtensions}"
            mAdapter.let {
                // A scroll runs only if the adapter already held tags and the new list is not
                // empty. This skips the initial load. For example, after a fourth tag is added to
                // three, the list scrolls to index 3.
                val needsToSmooth = it.tags.isNotEmpty()
                it.tags = state.tags
                it.notifyDataSetChanged()
                if (needsToSmooth && state.tags.isNotEmpty())
                    // Posted so the scroll runs after the RecyclerView handles the data change.
                    recyclerView.post(this@SaveRecordFragment.ScrollToLastRunnable())
            }
        }
    }

    /**
     * Reads itemCount when it runs and scrolls smoothly to the last position.
     */
    private inner class ScrollToLastRunnable : Runnable {
        override fun run() {
            binding.recyclerView.smoothScrollToPosition(mAdapter.itemCount - 1)
        }
    }
}
