/*
 * When run, shows the manager's current interstitial ad on the stored activity if one is loaded.
 * It then posts a DialogDismissRunnable on the manager's delay handler to close the loading dialog
 * 100 ms later.
 */
package app.ads;

import android.app.Activity;
import android.os.Handler;

public final class AdShowRunnable implements Runnable {
    public final InterstitialAdManager adManager;
    public final Activity activity;

    public AdShowRunnable(InterstitialAdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd = adManager.getInterstitialAd();
        if (interstitialAd != null) {
            interstitialAd.show(activity);
        }
        // The dismiss step is scheduled even when no ad was shown, so the dialog still closes.
        // Without a handler, the dialog stays open.
        Handler handler = adManager.getAdDelayHandler();
        if (handler != null) {
            // Close the loading dialog shortly after the ad is shown.
            handler.postDelayed(new DialogDismissRunnable(adManager), 100L);
        }
    }
}
