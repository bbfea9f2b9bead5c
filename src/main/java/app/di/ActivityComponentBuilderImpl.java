/*
 * Hilt builder for the activity component. activity stores the activity and returns this builder
 * for chaining. build passes that activity, with the singleton and retained components, into a new
 * ActivityInjectorImpl.
 */
package app.di;

import android.app.Activity;

public final class ActivityComponentBuilderImpl implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    public Activity activity;
    public final AppComponent singletonComponent;
    public final ApplicationComponentImpl retainedComponent;

    public ActivityComponentBuilderImpl(AppComponent singletonComponent, ApplicationComponentImpl retainedComponent,
            ModuleStub moduleStub) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public ActivityComponentBuilderImpl activity(Activity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public dagger.hilt.android.components.ActivityComponent build() {
        // If activity was never called, the injector receives null; each call creates a separate
        // injector.
        return new ActivityInjectorImpl(singletonComponent, retainedComponent, activity);
    }
}
