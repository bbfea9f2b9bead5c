package app.player.ui2

import android.animation.Animator
import app.ui.binding.HomeFragmentBinding
import ui.base.extension.KeyboardShowRunnable

/**
 * Shows the on-screen keyboard for the search field once the animation finishes.
 */
internal class SearchFieldFocusListener(
    private val binding: HomeFragmentBinding
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // No operation
    }

    /**
     * Raises the keyboard after the animation, plus a 300 ms delay so it follows layout changes.
     */
    override fun onAnimationEnd(animation: Animator) {
        binding.edtSearch?.let {
            it.postOnAnimationDelayed(KeyboardShowRunnable(it), 300L)
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // No operation
    }

    override fun onAnimationRepeat(animation: Animator) {
        // No operation
    }
}
