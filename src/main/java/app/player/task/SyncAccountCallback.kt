/*
 * Handles the three buttons of a confirm dialog around account sync. Confirm runs the given
 * action, neutral does nothing, and cancel either starts Google sign-in or reports an upload
 * error.
 */
package app.player.task

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.splash.dialog.ConfirmDialog
import com.elvemex.audiorecorder.R
import com.elvemex.audiorecorder.player.viewmodel.PlaylistViewModel
import ui.base.extension.showTextToast

class SyncAccountCallback(
    private val action: () -> Unit,
    private val viewModel: PlaylistViewModel,
    private val fragment: Fragment,
    private val launcher: ActivityResultLauncher<Intent>,
) : ConfirmDialog.ConfirmDialogListener {

    override fun onCancel() {
        // Sign-in starts only when the editor connection has no extra files; otherwise a toast
        // names the current account.
        if (viewModel.audioEditorConnection.extraFiles.isEmpty()) {
            viewModel.startGoogleSignIn(fragment, launcher)

        } else {
            // With no account, the message shows an empty email.
            val email = viewModel.account?.name.orEmpty()

            fragment.showTextToast(
                fragment.getString(
                    R.string.format_error_uploading_with_email,
                    email
                )
            )
        }
    }

    override fun onConfirm() = action()

    override fun onNeutral() {}
}
