/*
 * Gives the backup service a lazily built Hilt component and injects its dependencies once in
 * onCreate, before Service.onCreate runs. generatedComponent makes a single
 * ServiceComponentManager under double-checked locking and returns its component, which onCreate
 * casts to CloudBackupServiceInjector and hands this service.
 */
package app.audio.task;

import android.app.Service;

import com.elvemex.audiorecorder.service.CloudBackupService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class CloudBackupServiceBase extends Service implements GeneratedComponentManager<Object> {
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
        // The flag stops a second injection if onCreate is called again.
        if (!this.injected) {
            this.injected = true;
            ((CloudBackupServiceInjector) generatedComponent()).inject((CloudBackupService) this);
        }
        super.onCreate();
    }
}
