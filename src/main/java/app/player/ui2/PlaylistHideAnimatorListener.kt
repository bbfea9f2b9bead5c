package app.player.ui2

import android.animation.Animator
import android.view.View
import app.ui.binding.HomeFragmentBinding
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment

/**
 * Hides the content layout when the animation ends and then lets the fragment update
 * its chip group.
 */
internal class PlaylistHideAnimatorListener(
    private val binding: HomeFragmentBinding,
    private val fragment: PlaylistFragment
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // No operation
    }

    /**
     * Hide the layout before updating chips, so the chip visibility is computed after the content
     * is gone.
     */
    override fun onAnimationEnd(animation: Animator) {
        // Safe call because contentLayout may be absent in some layouts; the chip update still
        // runs.
        binding.contentLayout?.visibility = View.GONE
        fragment.updateChipGroupVisibility()
    }

    override fun onAnimationCancel(animation: Animator) {
        // No operation
    }

    override fun onAnimationRepeat(animation: Animator) {
        // No operation
    }
}
