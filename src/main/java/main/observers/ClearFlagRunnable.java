/*
 * Resets the main view model's purchaseInProgress flag to false whenever it is run.
 */
package main.observers;

import com.elvemex.audiorecorder.main.MainActivity;

public final class ClearFlagRunnable implements Runnable {
    public final MainActivity activity;

    public ClearFlagRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        mainActivity.getViewModel().purchaseInProgress = false;
    }
}
