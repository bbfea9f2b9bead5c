/*
 * Dialog listener that, when the user confirms, asks the splash activity's launcher for storage
 * read, storage write and audio recording permissions; cancel and neutral do nothing.
 */
package app.di

import android.Manifest
import app.splash.dialog.ConfirmDialog
import com.elvemex.audiorecorder.SplashActivity

class StoragePermissionRequester(private val activity: SplashActivity) :
    ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm() {
        val launcher = activity.permissionLauncher
        // With no launcher on the activity, confirming has no effect.
        if (launcher != null) {
            launcher.launch(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
                ),
                null
            )
        }
    }

    override fun onCancel() = Unit

    override fun onNeutral() = Unit
}
