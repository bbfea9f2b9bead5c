/*
 * Click handler that shows a delete confirmation on the playlist fragment, running
 * PlaylistRemoveFilesAction on that fragment when OK is pressed.
 */
package app.player.ui2

import android.view.View
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.player.fragments.PlaylistFragment

internal class DeleteRecordsClickHandler(private val fragment: PlaylistFragment) : (View) -> Unit {
	override fun invoke(view: View) {
		fragment.showResourceDialog(
			titleId = R.string.title_delete,
			messageId = R.string.msg_confirm_delete_records,
			resourceId = fragment.canGoBack(),
			onOkClick = PlaylistRemoveFilesAction(fragment),
		)
	}
}
