/*
 * Hosts child fragments and answers recording-state queries for them. Its view model, render,
 * setup and observe steps hold no logic. The binding comes from the host layout, inflated without
 * attaching it to the parent.
 */
package app.player.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import app.splash.control.RecorderState
import app.player.task.StateViewModel
import app.ui.binding.FragmentHostBinding as FragmentPlayerBinding

/**
 * Hosts child fragments in its fragment container.
 */
class PlayerContainerFragment : PlaybackHiltFragment<StateViewModel.EmptyState, StateViewModel, ViewBinding>(), RecorderState {
    override fun render(state: StateViewModel.EmptyState) {
    }

    override val viewModel: StateViewModel by viewModels()

    override fun setupViews() { }

    override fun observeViewModel() {
    }

    override fun isRecording(): Boolean {
        // childFragmentManager throws when the fragment is not attached to a host, so a detached
        // container reports not recording instead.
        if (activity == null) return false
        val fragments = childFragmentManager.fragments
        // The most recently added child fragment decides; with no child fragments it is null.
        val fragment = fragments.lastOrNull()
        // A last child that does not implement RecorderState counts as not recording.
        return if (fragment is RecorderState) fragment.isRecording() else false
    }

    override fun createBinding(layoutInflater: LayoutInflater,
                               viewGroup: ViewGroup?): ViewBinding {
        return FragmentPlayerBinding.inflate(layoutInflater, viewGroup,false)
    }
}
