/*
 * When run, dismisses the manager's loading dialog. The dialog is read at run time, and nothing
 * happens when the manager holds none.
 */
package app.ads;

import android.app.Dialog;

public final class DialogDismissRunnable implements Runnable {
    public final InterstitialAdManager adManager;

    public DialogDismissRunnable(InterstitialAdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public final void run() {
        Dialog loadingDialog = adManager.getLoadingDialog();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
