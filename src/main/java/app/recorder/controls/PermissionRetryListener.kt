/*
 * Confirm-dialog listener that requests permissions again on confirm. Cancel and neutral do
 * nothing.
 */
package app.recorder.controls

import app.splash.dialog.ConfirmDialog.ConfirmDialogListener

class PermissionRetryListener(private val fragment: RecorderFragment) : ConfirmDialogListener {
    override fun onConfirm() {
        fragment.requestPermissions()
    }
    override fun onCancel() {}
    override fun onNeutral() {}
}
