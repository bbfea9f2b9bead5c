/*
 * Single-method hook taking a SplashActivity; ActivityInjectorImpl's onSplashReady is empty.
 */
package app.di;

import com.elvemex.audiorecorder.SplashActivity;

public interface SplashStep {
    void onSplashReady(SplashActivity activity);
}
