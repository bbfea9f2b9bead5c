/*
 * On any click, asks the playlist fragment to reset its bottom player, ignoring the clicked view.
 */
package app.player.ui2

import android.view.View
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment

class SearchClickListener(private val fragment: PlaylistFragment) :
        (View) -> Unit {
    override fun invoke(view: View) {
        fragment.resetBottomPlayer()
    }
}
