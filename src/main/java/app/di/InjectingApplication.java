/*
 * Owns the app's singleton component and injects MainApplication at startup. The manager builds
 * the AppComponent on the first generatedComponent call, with this application as its context, and
 * returns that same component on every later call.
 */
package app.di;

import android.app.Application;

import com.elvemex.audiorecorder.MainApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Hilt base for MainApplication: creates the singleton component and injects before onCreate runs.
 */
public abstract class InjectingApplication extends Application implements GeneratedComponentManager<Object>,
        androidx.work.Configuration.Provider {
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(
            () -> new AppComponent(new ApplicationContextModule(this), this));

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    // WorkManager starts on first use with the default configuration.
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    @Override
    public void onCreate() {
        ((AppComponent) generatedComponent()).inject((MainApplication) this);
        super.onCreate();
    }
}
