/*
 * On click, reads the selected items and pauses playback if there are any. It then clears the
 * adapter's selection and replaces selectedFiles with those items' files before starting the
 * upload flow.
 */
package app.player.ui2

import android.view.View
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment

internal class PlaylistBackupClickAction(
    private val fragment: PlaylistFragment
) : Function1<android.view.View, Unit> {
    override fun invoke(view: View) {
        val selected = PlaylistFragment.getCurrentItems(fragment)
        if (selected.isNotEmpty()) {
            fragment.mainVM.apply { pausePlayback() }
        }
        fragment.adapter.clearSelection()
        fragment.selectedFiles.apply {
            clear()
            addAll(selected.map { it.file })
        }
        fragment.startUploadFlow()
    }
}
