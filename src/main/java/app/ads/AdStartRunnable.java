package app.ads;

import android.app.Activity;

/**
 * Loads an ad for the activity with the manager's pending callback.
 */
public final class AdStartRunnable implements Runnable {
    public final InterstitialAdManager adManager;
    public final Activity activity;

    public AdStartRunnable(InterstitialAdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The ad unit id is read when this runs, not when it is posted.
        adManager.loadAd(activity, adManager.getAdUnitId());
    }
}
