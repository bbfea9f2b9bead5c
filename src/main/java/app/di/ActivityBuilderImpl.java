/*
 * Hilt builder for the activity-retained component. build ignores the module argument and creates
 * a new ApplicationComponentImpl around the stored singleton component on every call.
 */
package app.di;

public final class ActivityBuilderImpl implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    public final AppComponent singletonComponent;

    public ActivityBuilderImpl(AppComponent singletonComponent, ModuleStub moduleStub) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public dagger.hilt.android.components.ActivityRetainedComponent build() {
        return new ApplicationComponentImpl(singletonComponent, null);
    }
}
