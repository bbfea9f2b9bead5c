package app.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.elvemex.core.base.models.AutoClearValue

/**
 * Base fragment for dialog-based screens.
 *
 * Responsibilities:
 * 1. Create and retain the correct ViewBinding.
 * 2. Observe the ViewModel state.
 * 3. Delegate setup and rendering to subclasses.
 */
abstract class BaseBindingDialogFragment<
    State,
    VM : BaseViewModel<State>,
    VB : ViewBinding
    > : DialogFragment() {

    abstract val viewModel: VM

    // Backed by AutoClearValue tied to this fragment, so it is only usable between onCreateView
    // and the clearing done by that delegate.
    var binding: VB by AutoClearValue(this)

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB

    abstract fun setupViews()

    abstract fun observeViewModel()

    abstract fun render(state: State)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must be assigned before returning its root, since setupViews and render read
        // it later.
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    // View lifecycle the observers below were added for; they last as long as that view.
    private var observedOwner: LifecycleOwner? = null

    override fun onResume() {
        super.onResume()
        if (observedOwner === viewLifecycleOwner) return
        observedOwner = viewLifecycleOwner

        // Registered on the first resume of each view against viewLifecycleOwner, so state is
        // rendered only while the view exists.
        viewModel.stateLiveData.observe(
            viewLifecycleOwner,
            Observer { render(it) }
        )

        observeViewModel()
    }

    override fun onStart() {
        super.onStart()

        // Runs in onStart because the dialog window exists by then; this widens the dialog to full
        // width with content height.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }
}
