package app.ui.dialog;

import android.content.DialogInterface;

/**
 * A shared stateless listener that does nothing. Use INSTANCE rather than creating new ones.
 */
public final /* synthetic */ class NoOpDismissListener implements DialogInterface.OnDismissListener {
    public static final /* synthetic */ NoOpDismissListener INSTANCE = new NoOpDismissListener();

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Nothing to do when the dialog is dismissed
    }
}
