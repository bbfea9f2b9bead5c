/*
 * On click, pauses playback and plays the first selected record, passing the whole selection as
 * its list. It then clears both the adapter's and the fragment's selection, even when nothing was
 * selected.
 */
package app.player.ui2

import android.view.View
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment

internal class PlaylistPlayClickAction(
    private val fragment: PlaylistFragment
) : Function1<android.view.View, Unit> {
    override fun invoke(view: View) {
        val selected = PlaylistFragment.getCurrentItems(fragment)
        if (selected.isNotEmpty()) {
            fragment.mainVM.apply { pausePlayback() }
                .playRecord(fragment.requireContext(), selected.first(), selected, true, true)
        }
        fragment.adapter.clearSelection()
        fragment.clearSelection()
    }
}
