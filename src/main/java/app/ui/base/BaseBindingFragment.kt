package app.ui.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.elvemex.audiorecorder.R
import com.elvemex.core.base.models.AutoClearValue
import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<
    State,
    VM : BaseViewModel<State>,
    VB : ViewBinding
    > : Fragment() {

    /**
     * ViewModel provided by each feature.
     */
    abstract val viewModel: VM

    // Backed by AutoClearValue tied to this fragment, so it is only usable while the view exists.
    var binding: VB by AutoClearValue(this)

    // Progress dialog currently shown, if any.
    var dialog: Dialog? = null

    /**
     * Dismisses the progress dialog, if one is shown.
     */
    fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Each fragment must provide its own ViewBinding.
     */
    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): VB

    /**
     * Setup views AFTER binding is ready.
     */
    abstract fun setupViews()

    /**
     * Observe ViewModel data.
     */
    abstract fun observeViewModel()

    /**
     * Render ViewModel state.
     */
    abstract fun render(state: State)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Assigned before returning its root so setupViews in onViewCreated can read the binding.
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    // View lifecycle the observers below were added for; they last as long as that view.
    private var observedOwner: LifecycleOwner? = null

    override fun onResume() {
        super.onResume()
        // Added once per view, so resuming the same view again adds no further observers.
        if (observedOwner === viewLifecycleOwner) return
        observedOwner = viewLifecycleOwner

        // Observe state automatically
        viewModel.stateLiveData.observe(
            viewLifecycleOwner,
            Observer { render(it) }
        )

        // Allow subclasses to observe other data locally.
        observeViewModel()
    }

    // Dismissing here keeps a progress dialog from outliving the view it belongs to.
    override fun onDestroyView() {
        super.onDestroyView()

        // Dismiss any active dialog.
        dismissDialog()

        // Drop pending callbacks on the main handler.
        mainHandler.removeCallbacksAndMessages(null)
    }

    // Bound to the main looper, so posted work runs on the UI thread.
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    var flag: Boolean = false

    /* ------------------------------------------------------------------ */
    /* Progress handling */
    /* ------------------------------------------------------------------ */

    /**
     * Simple progress dialog.
     */
    fun showProgressDialog(message: String? = null) {
        // Any earlier dialog is dismissed first so at most one progress dialog is referenced at a
        // time.
        dismissDialog()

        val context = requireActivity()
        dialog = Dialog(context).apply {

            val contentView = LayoutInflater.from(context)
                .inflate(R.layout.widget_progress_dialog, null)
            setContentView(contentView)

            // Neither back nor outside touches close it; only dismissDialog does.
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            // A null message falls back to the msg_processing string.
            contentView.findViewById<TextView>(R.id.tv_message).text =
                message ?: context.getString(R.string.msg_processing)

            // A transparent window background lets the inflated layout supply the visible frame.
            window?.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )

            show()
        }
    }

    // True only when the host activity is a BaseViewBindingActivity and isGenuineInstall returns
    // true; any other host gives false.
    open fun canGoBack(): Boolean =
        (requireActivity() as? BaseViewBindingActivity<*, *>)?.isGenuineInstall() == true

}
