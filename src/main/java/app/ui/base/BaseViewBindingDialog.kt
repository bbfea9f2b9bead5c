package app.ui.base

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentActivity
import androidx.viewbinding.ViewBinding

/**
 * Base for the app's small dialogs: the subclass makes the view binding in createBinding, the
 * dialog shows its root full width on a transparent window, then setupViews fills the views.
 */
abstract class BaseViewBindingDialog<VB : ViewBinding>(val hostActivity: FragmentActivity) :
    Dialog(hostActivity) {

    // Set in onCreate, so it is null until the dialog is first shown.
    var binding: VB? = null

    // Dialog has only a setter for this flag, so the value is kept here as well; the JVM name keeps
    // the setter apart from Dialog.setCancelable.
    var isCancelable: Boolean = true
        /**
         * Keeps the stored flag and Dialog's own setting the same.
         */
        @JvmName("updateCancelable") set(value) {
            field = value
            setCancelable(value)
        }

    abstract fun createBinding(activity: Activity): ViewBinding

    abstract fun setupViews()

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setContentView; requesting a window feature after content is added
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The cast is unchecked: a binding of another type fails only where it is used as VB.
        val viewBinding = createBinding(hostActivity) as VB
        binding = viewBinding
        setContentView(viewBinding.root)
        // Set after setContentView; with a transparent window, only the layout's own background
        // shows.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Full width and only as tall as the content.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Runs after binding is set, so binding is not null here.
        setupViews()
    }
}
