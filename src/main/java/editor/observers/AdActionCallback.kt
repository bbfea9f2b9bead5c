/*
 * Confirm-dialog listener that runs its action only on confirm. Neutral and cancel do nothing.
 */
package editor.observers

import app.splash.dialog.ConfirmDialog

class AdActionCallback(private val action: () -> Unit) : ConfirmDialog.ConfirmDialogListener {

    override fun onConfirm() {
        action.invoke()
    }

    override fun onNeutral() {
        //Do nothing
    }

    override fun onCancel() {
        //Do nothing
    }
}
