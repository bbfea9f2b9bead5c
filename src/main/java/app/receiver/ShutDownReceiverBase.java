/*
 * The first broadcast injects this receiver, cast to a shutdown receiver, through the application
 * component. Afterwards the volatile flag short-circuits the check without taking the lock.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;

import app.ui.attrs.AppUtils;

import com.elvemex.audiorecorder.receiver.ShutDownReceiver;

public abstract class ShutDownReceiverBase extends BaseReceiver {
    public volatile boolean injected = false;
    public final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Double-checked locking so injection happens only once
        if (!this.injected) {
            synchronized (this.lock) {
                if (!this.injected) {
                    ((ShutDownReceiverInjector) AppUtils.getApplicationComponent(context)).injectShutDownReceiver((ShutDownReceiver) this);
                    // Flagged only after injection returns, so a throwing inject is attempted
                    // again on the next broadcast.
                    this.injected = true;
                }
            }
        }
    }
}
