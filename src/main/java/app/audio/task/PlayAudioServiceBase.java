/*
 * Gives the playback media browser service a lazily built Hilt component and injects its
 * dependencies once in onCreate, before MediaBrowserServiceCompat.onCreate runs.
 * generatedComponent creates one ServiceComponentManager under double-checked locking and returns
 * its component, which onCreate casts to PlayAudioServiceInjector with this service.
 */
package app.audio.task;

import com.elvemex.audiorecorder.service.PlayAudioService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class PlayAudioServiceBase extends androidx.media.MediaBrowserServiceCompat implements GeneratedComponentManager<Object> {
    public volatile ServiceComponentManager component;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (this.component == null) {
            synchronized (this.lock) {
                if (this.component == null) {
                    this.component = new ServiceComponentManager(this);
                }
            }
        }
        return this.component.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!this.injected) {
            this.injected = true;
            ((PlayAudioServiceInjector) generatedComponent()).inject((PlayAudioService) this);
        }
        // The superclass setup runs only after injection.
        super.onCreate();
    }
}
