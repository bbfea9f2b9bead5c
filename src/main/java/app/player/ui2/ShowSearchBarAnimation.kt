/*
 * Enters search mode in the playlist fragment: it sets the search flag and hides the tag chips.
 * The search content is placed one view-width off to the right and slid to 0 while fading in. At
 * the same time the filter result text and the search, tags and sort buttons fade out.
 * SearchFieldFocusListener is attached to the animator set.
 */
package app.player.ui2

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment
import lib.app.ext.visible
import lib.app.ext.gone

/** Slides the search UI in and fades out the default header icons. */
class ShowSearchBarAnimation(private val fragment: PlaylistFragment) :
        (View) -> Unit {
    override fun invoke(view: View) {
        val binding = fragment.binding
        with(binding) {
            fragment.searchActive = true

            contentLayout.alpha = 0f
            // The start offset must be set before the animator is built, because the animator
            // reads translationX as its starting value.
            contentLayout.translationX = fragment.view?.measuredWidth?.toFloat() ?: 0f
            contentLayout.visible()
            chipGroupTags.gone()
            val animatorSet = AnimatorSet()
            val animators = ArrayList<Animator>()
            animators += ObjectAnimator.ofFloat(
                contentLayout, "translationX",
                contentLayout.translationX, 0f
            )
            animators += ObjectAnimator.ofFloat(contentLayout, "alpha", 0f, 1f)
            for (elm in arrayOf(tvFilterResult, btnSearch, btnTags, btnSort)) {
                animators += ObjectAnimator.ofFloat(elm, "alpha", 1f, 0f)
            }
            animatorSet.interpolator = AccelerateDecelerateInterpolator()
            animatorSet.playTogether(animators)
            animatorSet.addListener(SearchFieldFocusListener(binding))
            animatorSet.start()
        }
    }
}
