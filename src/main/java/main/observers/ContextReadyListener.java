/*
 * Injects the owning activity as a MainActivity the first time a context becomes available.
 */
package main.observers;

import android.content.Context;

import com.elvemex.audiorecorder.main.MainActivity;

public class ContextReadyListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final InjectableActivity owner;

    public ContextReadyListener(InjectableActivity injectableActivity) {
        owner = injectableActivity;
    }

    @Override
    public void onContextAvailable(Context context) {
        if (!owner.injected) {
            // The flag on the owner is set before injecting, so any later context callback skips
            // injection.
            owner.injected = true;
            ((ActivityInjector) owner.generatedComponent()).inject((MainActivity) owner);
        }
    }
}
