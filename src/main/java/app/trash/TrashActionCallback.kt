/*
 * This turns an action into a confirm dialog listener that runs it only on confirm, so neutral and
 * cancel do nothing.
 */
package app.trash

import app.splash.dialog.ConfirmDialog

class TrashActionCallback(
    private val action: () -> Unit
) : ConfirmDialog.ConfirmDialogListener {
    override fun onConfirm() {
        action()
    }

    override fun onNeutral() {}
    override fun onCancel() {}
}
