/*
 * Dialog for picking tags. It preselects the ids passed under the "tags" argument and streams all
 * tags from the repository on a background dispatcher. It appends an uncategorized entry and
 * publishes the list as state, which render pushes into the adapter. OK dismisses the dialog and
 * hands the adapter's selected tags to the listener; cancel only dismisses, and the dialog cannot
 * be cancelled by Back or an outside touch.
 */
package app.player.ui2

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.recorder.save.tags.TagListAdapter
import app.ui.base.click.ThrottledClickListener
import app.ui.binding.ListDialogBinding
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.player.fragments.SelectTagsViewModel
import com.elvemex.audiorecorder.record.TagModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectTagsFragment: HiltStatefulFragment<SelectTagsViewModel.State, SelectTagsViewModel, ListDialogBinding>() {
	
	companion object {
		const val DEFAULT_INDEX: Int = 0
	}
	
	override val viewModel: SelectTagsViewModel by viewModels()
	var listener: OnTagsSelectedListener? = null
	/**
	 * Assigned in setupViews and read by render and the OK button, so render must not run before
	 * setupViews.
	 */
	lateinit var adapter: TagListAdapter
	
	override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ListDialogBinding {
		return ListDialogBinding.inflate(inflater, container, false)
	}
	
	override fun setupViews() {
		isCancelable = false
		
		val dialogModel = arguments
		// With no arguments or no "tags" array, the empty array leaves nothing preselected.
		val preSelectTags =
			dialogModel?.getLongArray("tags")
				?: longArrayOf()
		
		binding.btnCancel.setOnClickListener(
			ThrottledClickListener { dismiss() }
		)
		
		binding.btnOk.setOnClickListener(
			ThrottledClickListener {
				// dismiss runs before the listener, so the callback fires after the dialog closes.
				dismiss()
				listener?.onTagsSelected(adapter.selectedTags)
			}
		)
		adapter = TagListAdapter(ArrayList()).apply {
			setSelectedIds(preSelectTags)
		}
		binding.rvTags.adapter = adapter
		
		val unCategory = getString(R.string.txt_no_tags)
		// Tied to the view's lifecycle, so collection ends with the view and a new view starts its
		// own.
		viewLifecycleOwner.lifecycleScope.launch {
			// Set directly with value on the launching thread, while updates inside the collector
			// use postValue because it runs on Dispatchers.Default.
			viewModel.isLoading.value = true
			withContext(Dispatchers.Default) {
				viewModel.tagRepository.observeTags()
					.collect { data: List<TagModel> ->
						viewModel.isLoading.postValue(false)
						val tags = mutableListOf<TagModel>()
						tags += data
						// The uncategorized entry is appended after every emission, so the state
						// list is never empty, even when the repository has no tags.
						tags += TagModel.unCategory(unCategory)
						viewModel.stateLiveData.postValue(
							SelectTagsViewModel.State(
								tags = tags,
							))
					}
			}
		}
	}
	
	override fun observeViewModel() {
	}
	
	@SuppressLint("NotifyDataSetChanged")
	override fun render(state: SelectTagsViewModel.State) {
		
		// ScrollToLastRunnable is posted only when the adapter already held tags, so the first
		// fill does not trigger it; posting defers it until after the pending list update.
		val hadTagsBeforeUpdate = adapter.tags.isNotEmpty()
		adapter.tags = state.tags
		adapter.notifyDataSetChanged()
		
		if (hadTagsBeforeUpdate && state.tags.isNotEmpty()) {
			binding.rvTags.post(ScrollToLastRunnable(this))
		}
	}
	
	interface OnTagsSelectedListener {
		fun onTagsSelected(tags: List<TagModel>)
	}
}
