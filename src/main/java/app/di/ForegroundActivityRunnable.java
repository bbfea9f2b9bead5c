/*
 * When run, compares the application's current activity name with this activity's canonical class
 * name. If they match, it flags a pending resume on the application and sends app state 2.
 */
package app.di;

import android.app.Activity;

import com.elvemex.audiorecorder.MainApplication;

import kotlin.jvm.internal.Intrinsics;

public final class ForegroundActivityRunnable implements Runnable {
    public final Activity activity;
    public final MainApplication mainApplication;

    public ForegroundActivityRunnable(Activity activity, MainApplication mainApplication) {
        this.activity = activity;
        this.mainApplication = mainApplication;
    }

    @Override
    public final void run() {
        String canonicalName = activity.getClass().getCanonicalName();
        // No other activity took over since this one was paused: the app went to the background.
        if (Intrinsics.areEqual(mainApplication.getCurrentActivityName(), canonicalName)) {
            mainApplication.setResumeStatePending(true);
            mainApplication.sendAppState(2);
        }
    }
}
