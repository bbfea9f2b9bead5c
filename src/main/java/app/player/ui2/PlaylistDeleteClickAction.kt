/*
 * On click, shows a delete confirmation dialog with PlaylistDeleteAction as its onOkClick handler.
 * The selection is therefore read when that handler runs, not at click time.
 */
package app.player.ui2

import android.view.View
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment

internal class PlaylistDeleteClickAction(
    private val fragment: PlaylistFragment
) : Function1<android.view.View, Unit> {
    override fun invoke(view: View) {
        fragment.showResourceDialog(
            titleId = R.string.title_delete,
            messageId = R.string.msg_confirm_delete_audio_category,
            resourceId = false,
            onOkClick = PlaylistDeleteAction(fragment)
        )
    }
}
