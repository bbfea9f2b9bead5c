/*
 * Resets the main view model's purchaseInProgress flag to false when run, in the same way as
 * ClearFlagRunnable.
 */
package main.observers;

import com.elvemex.audiorecorder.main.MainActivity;

public final class ClearFlagDelayedRunnable implements Runnable {
    public final MainActivity activity;

    public ClearFlagDelayedRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        mainActivity.getViewModel().purchaseInProgress = false;
    }
}
