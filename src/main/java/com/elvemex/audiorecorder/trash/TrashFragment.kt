package com.elvemex.audiorecorder.trash

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.splash.dialog.ConfirmDialog
import app.trash.EmptyTrashClickListener
import app.trash.HiltBaseFragment
import app.trash.LoadingStateObserver
import app.trash.RestoreClickListener
import app.trash.TrashActionCallback
import app.trash.TrashViewClickDelegate
import app.trash.TrashViewClickWrapper
import app.ui.base.click.ThrottledClickListener
import app.ui.binding.FragmentHostBinding2
import app.ui.binding.ProgressOverlayBinding
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment

/**
 * Trash screen: lists the deleted recordings through a PlaylistFragment in trash mode, and
 * restores the selected ones or deletes them for good.
 */
class TrashFragment : HiltBaseFragment<TrashViewModel.UiState, TrashViewModel, FragmentHostBinding2>() {

    override val viewModel: TrashViewModel by viewModels()

    lateinit var fragmentPlayList: PlaylistFragment

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentHostBinding2 {
        // The root must be a ConstraintLayout. The views are looked up once here for the binding.
        val root = inflater.inflate(R.layout.fragment_trash, container, false) as ConstraintLayout
        return FragmentHostBinding2(
            root, root.findViewById(R.id.btn_restore), root.findViewById(R.id.btn_empty_trash),
            root.findViewById(R.id.fragment_container), ProgressOverlayBinding(root.findViewById(R.id.progress_bar))
        )
    }

    override fun setupViews() {
        // A recreated screen finds the list fragment already restored in its container.
        fragmentPlayList = childFragmentManager.findFragmentById(R.id.fragment_container) as? PlaylistFragment
            ?: PlaylistFragment().apply { arguments = bundleOf(PlaylistFragment.ARG_TRASH_MODE to true) }
                .also { childFragmentManager.beginTransaction().replace(R.id.fragment_container, it).commit() }
        // Throttling ignores repeated taps in quick succession, so one action starts per tap.
        binding.btnRestore.setOnClickListener(ThrottledClickListener(TrashViewClickDelegate(RestoreClickListener(this))))
        binding.btnEmptyTrash.setOnClickListener(ThrottledClickListener(TrashViewClickWrapper(EmptyTrashClickListener(this))))
    }

    override fun observeViewModel() {
        // The observer follows the view's lifecycle and stops with it.
        viewModel.isLoading.observe(viewLifecycleOwner, LoadingStateObserver(this))
    }

    override fun render(state: TrashViewModel.UiState) {
        // Nothing to restore or delete in an empty trash; the list shows its empty state.
        binding.btnRestore.isEnabled = state.records.isNotEmpty()
        binding.btnEmptyTrash.isEnabled = state.records.isNotEmpty()
    }

    fun showLoading(message: String) = showProgressDialog(message)

    fun hideLoading() = dismissDialog()

    /**
     * The toolbar's back first leaves selection mode; it returns true when it did so.
     */
    fun handleBackPressed(): Boolean {
        // fragmentPlayList is set in setupViews; reading it before that throws.
        if (fragmentPlayList.adapter.selectionMode) {
            fragmentPlayList.clearSelection()
            return true
        }
        return false
    }

    companion object {
        /** Asks to confirm with the given title and message; action runs only on OK. */
        fun showConfirmDialog(fragment: TrashFragment, title: Int, message: Int, action: () -> Unit) {
            ConfirmDialog(
                fragment.requireActivity(), fragment.getString(title), fragment.getString(message),
                null, null, null, true, false, false, null, TrashActionCallback(action)
            ).show()
        }
    }
}
