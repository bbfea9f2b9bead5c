/*
 * Injects this receiver, cast to a push notification receiver, through the application component
 * the first time a broadcast arrives. The volatile flag lets every later broadcast skip the lock.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;

import app.ui.attrs.AppUtils;

import com.elvemex.audiorecorder.receiver.PushNotificationReceiver;

public abstract class PushNotificationReceiverBase extends BaseReceiver {
    public volatile boolean injected = false;
    public final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Double-checked locking so injection happens only once
        if (!this.injected) {
            synchronized (this.lock) {
                if (!this.injected) {
                    ((PushNotificationReceiverInjector) AppUtils.getApplicationComponent(context)).injectPushNotificationReceiver((PushNotificationReceiver) this);
                    // Set after injection completes, so an exception during injection leaves the
                    // flag false and the next broadcast retries.
                    this.injected = true;
                }
            }
        }
    }
}
