/*
 * On dismiss, detaches PrefixDialog's text watcher from its name input and clears the dialog's
 * watcher reference.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.text.TextWatcher;
import android.widget.EditText;

import app.ui.binding.RenameDialogBinding2;

public final /* synthetic */ class TextWatcherRemover implements DialogInterface.OnDismissListener {
    public final /* synthetic */ PrefixDialog dialog;

    public /* synthetic */ TextWatcherRemover(PrefixDialog prefixDialog) {
        this.dialog = prefixDialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        PrefixDialog dialog = this.dialog;
        TextWatcher textWatcher = dialog.getWatcher();
        // Nothing happens when no watcher is set, so dismissing a second time has no effect.
        if (textWatcher != null) {
            RenameDialogBinding2 binding = (RenameDialogBinding2) dialog.getBinding();
            if (binding != null) {
                EditText editPrefix = binding.nameInput;
                if (editPrefix != null) {
                    editPrefix.removeTextChangedListener(textWatcher);
                }
            }
            // The reference is cleared even when the binding or the input is null, so a later
            // dismiss skips removal entirely.
            dialog.setWatcher(null);
        }
    }
}
