/*
 * Gives the audio editing service a lazily built Hilt component and injects its dependencies once
 * in onCreate, before Service.onCreate runs. generatedComponent creates one
 * ServiceComponentManager under double-checked locking and returns its component, which onCreate
 * casts to EditAudioServiceInjector and gives this service.
 */
package app.audio.task;

import android.app.Service;

import com.elvemex.audiorecorder.service.EditAudioService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class EditAudioServiceBase extends Service implements GeneratedComponentManager<Object> {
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
        // The flag makes injection happen at most once.
        if (!this.injected) {
            this.injected = true;
            ((EditAudioServiceInjector) generatedComponent()).inject((EditAudioService) this);
        }
        super.onCreate();
    }
}
