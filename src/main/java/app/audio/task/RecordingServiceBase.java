/*
 * Gives the recording service a lazily built Hilt component and injects its dependencies once in
 * onCreate, before Service.onCreate runs. generatedComponent creates one ServiceComponentManager
 * under double-checked locking and returns its component, which onCreate casts to
 * RecordingServiceInjector and hands this service.
 */
package app.audio.task;

import android.app.Service;

import com.elvemex.audiorecorder.service.RecordingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class RecordingServiceBase extends Service implements GeneratedComponentManager<Object> {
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
        // The flag is set before injecting, so a repeat onCreate skips it.
        if (!this.injected) {
            this.injected = true;
            ((RecordingServiceInjector) generatedComponent()).inject((RecordingService) this);
        }
        super.onCreate();
    }
}
