/*
 * On the first broadcast, injects this receiver, cast to an incoming call receiver, through the
 * application component. Later broadcasts see the volatile flag set and skip the lock entirely.
 */
package app.receiver;

import android.content.Context;
import android.content.Intent;

import app.ui.attrs.AppUtils;

import com.elvemex.audiorecorder.receiver.IncomingCallReceiver;

public abstract class IncomingCallReceiverBase extends BaseReceiver {
    public volatile boolean injected = false;
    public final Object lock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Double-checked locking so injection happens only once
        if (!this.injected) {
            synchronized (this.lock) {
                if (!this.injected) {
                    ((IncomingCallReceiverInjector) AppUtils.getApplicationComponent(context)).injectIncomingCallReceiver((IncomingCallReceiver) this);
                    // Set only after the inject call returns, so a failed injection leaves the
                    // flag false and the next broadcast tries again.
                    this.injected = true;
                }
            }
        }
    }
}
