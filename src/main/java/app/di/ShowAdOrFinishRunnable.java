/*
 * Decides on the splash screen whether to show the app-open ad before splash setup finishes,
 * wrapping the splash step in a SplashInitAction. If an ad is still loading, it finishes at once.
 * If a loaded ad exists and none is showing, it shows that ad with an AppOpenAdCallback carrying
 * the action. Otherwise it finishes and starts a new ad load.
 */
package app.di;

import android.app.Activity;

import com.elvemex.AppOpenManager;
import com.elvemex.audiorecorder.MainApplication;
import com.elvemex.audiorecorder.SplashActivity;

import app.ads.AppOpenAdCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ShowAdOrFinishRunnable implements Runnable {
    public final MainApplication mainApplication;
    public final SplashActivity splashActivity;

    public ShowAdOrFinishRunnable(MainApplication mainApplication, SplashActivity splashActivity) {
        this.mainApplication = mainApplication;
        this.splashActivity = splashActivity;
    }

    @Override
    public final void run() {
        SplashInitAction onFinish = new SplashInitAction(splashActivity);
        AppOpenManager appOpenManager = mainApplication.appOpenManager;
        // throwUninitializedPropertyAccessException always throws when appOpenManager was never
        // set, so the next line is never reached.
        if (appOpenManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appOpenManager");
            throw null;
        }
        // While a load is in progress, the splash continues without waiting for that ad.
        if (appOpenManager.isLoading) {
            onFinish.invoke();
        } else if (!appOpenManager.isShowingAd && appOpenManager.appOpenAd != null) {
            timber.log.Timber.d("Will show ad.");
            AppOpenAdCallback callback = new AppOpenAdCallback(appOpenManager, onFinish);
            com.google.android.gms.ads.appopen.AppOpenAd appOpenAd = appOpenManager.appOpenAd;
            if (appOpenAd != null) {
                appOpenAd.setFullScreenContentCallback(callback);
            }
            // If the manager holds no activity, the callback is attached but the ad is not shown,
            // and onFinish is not invoked here.
            Activity currentActivity = appOpenManager.activity;
            if (currentActivity != null) {
                com.google.android.gms.ads.appopen.AppOpenAd adToShow = appOpenManager.appOpenAd;
                if (adToShow != null) {
                    adToShow.show(currentActivity);
                }
            }
        } else {
            timber.log.Timber.d("Can not show ad.");
            onFinish.invoke();
            appOpenManager.loadAd();
        }
    }
}
