package main.observers;

import android.app.Dialog;

import com.elvemex.audiorecorder.main.MainActivity;

import app.prefs.AppPreferences;
import app.feedback.RateDialogFragment;

public final class OpenRateRunnable implements Runnable {
    public final MainActivity activity;

    public OpenRateRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        Dialog dialog = mainActivity.helper;
        // The open count is checked only when no helper dialog is showing; the push alarm is
        // cancelled either way.
        if (!(dialog != null && dialog.isShowing())) {
            AppPreferences prefersManager = mainActivity.getPrefersManager();
            Integer openCount = prefersManager.getOpenCount();
            int count = 0;
            if (openCount != null) {
                count = openCount;
            }
            timber.log.Timber.d("checkOpenRate: " + count);
            // offer the rate dialog on the second open, then every ten opens
            int newCount = count + 1;
            // The rate dialog appears on the second open and on every later multiple of ten, for
            // example 10, 20 or 30; the count then resets to 10. Every other open simply stores
            // the new count. A stored -1 (the user chose never) is left as it is.
            if (count >= 0) {
                if (newCount > 0 && newCount == 2) {
                    // The dialog is skipped while the fragment manager's state is saved, and the
                    // count is then left unchanged.
                    if (!mainActivity.getSupportFragmentManager().isStateSaved()) {
                        (mainActivity.rateDialog = new RateDialogFragment()).show(mainActivity.getSupportFragmentManager(), RateDialogFragment.class.getSimpleName());
                        mainActivity.getPrefersManager().setOpenCount(10);
                    }
                } else if (newCount <= 0 || newCount % 10 != 0) {
                    mainActivity.getPrefersManager().setOpenCount(newCount);
                } else if (!mainActivity.getSupportFragmentManager().isStateSaved()) {
                    (mainActivity.rateDialog = new RateDialogFragment()).show(mainActivity.getSupportFragmentManager(), RateDialogFragment.class.getSimpleName());
                    mainActivity.getPrefersManager().setOpenCount(10);
                }
            }
        }
        mainActivity.cancelPushAlarm();
    }
}
