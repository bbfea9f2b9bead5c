/*
 * Shows a rating dialog that neither back nor an outside touch can dismiss. It has a transparent
 * window, fills the screen width, hides five icons, and wires four buttons. Each button chains
 * ThrottledClickListener, a click wrapper and an action that receives this fragment.
 */
package app.feedback

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.elvemex.audiorecorder.R

import app.ui.base.click.ThrottledClickListener
import app.ui.binding.ToolbarActionsBinding
import app.ui.theme.ThemeLabelProvider

import javax.inject.Inject

class RateDialogFragment : HiltFragmentBase() {
    @JvmField
    @Inject
    var themeLabelProvider: ThemeLabelProvider? = null
    lateinit var binding: ToolbarActionsBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val window = dialog.window
        if (window != null) {
            // With a transparent window background, only the inflated layout's own drawing is
            // visible.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
        // Both flags are needed: one blocks outside touches and the other blocks back presses.
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.rate_star, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, making the window match the parent's width with a height that
        // wraps its content.
        this.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        isCancelable = false

        // The binding is lateinit and only set here, so reading it before onViewCreated throws.
        binding = ToolbarActionsBinding.bind(requireView())
        // INVISIBLE hides the icons but keeps their layout space.
        listOf(binding.iconOne, binding.iconTwo, binding.iconThree, binding.iconFour, binding.iconFive).forEach { it.visibility = View.INVISIBLE }
        binding.firstButton.setOnClickListener(ThrottledClickListener(BtnRatingClick(ShowFeedbackAction(this))))
        binding.secondButton.setOnClickListener(ThrottledClickListener(NoRateClick(ResetDisplayAction(this))))
        binding.thirdButton.setOnClickListener(ThrottledClickListener(RateLaterClick(CloseDialogAction(this))))
        binding.fourthButton.setOnClickListener(ThrottledClickListener(RateOnPlayClick(RateOnPlayAction(this))))
    }


}
