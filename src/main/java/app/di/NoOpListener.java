/*
 * Ads SDK initialization listener whose callback does nothing. The shared INSTANCE can be passed
 * wherever a completion listener is required.
 */
package app.di;

public final class NoOpListener implements com.google.android.gms.ads.initialization.OnInitializationCompleteListener {
    public static final NoOpListener INSTANCE = new NoOpListener();

    @Override
    public final void onInitializationComplete(com.google.android.gms.ads.initialization.InitializationStatus status) {
        // Nothing to do once initialization completes.
    }
}
