/*
 * Leaves search mode in the playlist fragment: it clears the search flag, hides the keyboard and
 * hides the select checkbox. It then runs one animator set. The search content slides right by the
 * fragment view's measured width and fades out, while the filter result text and the search, tags
 * and sort buttons fade back in. PlaylistHideAnimatorListener is attached to that set.
 */
package app.player.ui2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment
import lib.app.ext.gone
import common.extension.hideKeyboard
import lib.app.ext.visible

/** Hides search UI, shows default header icons, animates in. */
class HideSearchBarAnimation(private val fragment: PlaylistFragment) :
        (View) -> Unit {
    override fun invoke(view: View) {
        val binding = fragment.binding
        with(binding) {
            fragment.searchActive = false
            edtSearch.hideKeyboard()

            // Content is first reset to fully visible and unshifted, so the slide always starts
            // from 0 even if an earlier animation left it elsewhere.
            contentLayout.alpha = 1f
            contentLayout.translationX = 0f
            contentLayout.visible()

            checkBoxSelect.gone()
            val animatorSet = AnimatorSet()
            val animators = ArrayList<Animator>()
            animators += ObjectAnimator.ofFloat(
                contentLayout, "translationX",
                contentLayout.translationX, fragment.view?.measuredWidth?.toFloat() ?: 0f
            )
            for (elm in arrayOf(tvFilterResult, btnSearch, btnTags, btnSort)) {
                animators += ObjectAnimator.ofFloat(elm, "alpha", 0f, 1f)
            }
            // The alpha fade runs in parallel with the slide, so content is both moving out and
            // disappearing over the same duration.
            animators += ObjectAnimator.ofFloat(contentLayout, "alpha", 1f, 0f)
            animatorSet.playTogether(animators)
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.addListener(PlaylistHideAnimatorListener(binding, fragment))
            animatorSet.start()
        }
    }
}
