package app.di;

import android.app.Activity;

import com.elvemex.AppOpenManager;
import com.elvemex.audiorecorder.MainApplication;
import com.elvemex.audiorecorder.SplashActivity;

import app.ads.AppOpenAdCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ends the splash screen, showing an app-open ad first when one is ready.
 */
public final class ShowAdOrFinishRunnable implements Runnable {
    public final MainApplication mainApplication;
    public final SplashActivity splashActivity;

    public ShowAdOrFinishRunnable(MainApplication mainApplication, SplashActivity splashActivity) {
        this.mainApplication = mainApplication;
        this.splashActivity = splashActivity;
    }

    @Override
    public final void run() {
        // Every path ends the splash through this callback: right away, or once the ad is done.
        SplashFinishCallback onFinish = new SplashFinishCallback(splashActivity);
        AppOpenManager appOpenManager = mainApplication.appOpenManager;
        // A missing manager means the application never set it. This throws instead of skipping
        // the ad.
        if (appOpenManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appOpenManager");
            throw null;
        }
        if (appOpenManager.adsDisabled) {
            onFinish.invoke();
        } else if (!appOpenManager.isShowingAd && appOpenManager.appOpenAd != null) {
            m.a.a.a("Will show ad.");
            // The callback is attached before the ad is shown, so the ad's end reaches onFinish.
            AppOpenAdCallback callback = new AppOpenAdCallback(appOpenManager, onFinish);
            e.f.b.c.a.u.a appOpenAd = appOpenManager.appOpenAd;
            if (appOpenAd != null) {
                appOpenAd.a(callback);
            }
            // Without a current activity the ad is not shown, and the splash waits on the
            // callback.
            Activity currentActivity = appOpenManager.currentActivity;
            if (currentActivity != null) {
                e.f.b.c.a.u.a adToShow = appOpenManager.appOpenAd;
                if (adToShow != null) {
                    adToShow.b(currentActivity);
                }
            }
        } else {
            m.a.a.a("Can not show ad.");
            // The splash continues right away. The fetch prepares an ad for a later launch.
            onFinish.invoke();
            appOpenManager.fetchAd();
        }
    }
}
