/*
 * Activity-retained component that holds one lifecycle object and creates activity component
 * builders bound to itself. The lifecycle comes from SwitchingProvider wrapped in DoubleCheck, so
 * the first getRetainedComponent call creates it and later calls return the same object.
 */
package app.di;

public final class ApplicationComponentImpl extends FragmentBase {
    public final ApplicationComponentImpl self = this;
    public final AppComponent singletonComponent;
    /**
     * Assigned in the constructor; reading the lifecycle through getRetainedComponent keeps the
     * single cached instance.
     */
    public javax.inject.Provider retainedLifecycleProvider;

    public ApplicationComponentImpl(AppComponent singletonComponent, ModuleStub moduleStub) {
        this.singletonComponent = singletonComponent;
        javax.inject.Provider provider = new SwitchingProvider<>(singletonComponent, this, 0);
        // Cache the provider so only one instance is ever created.
        retainedLifecycleProvider = dagger.internal.DoubleCheck.provider(provider);
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getRetainedComponent() {
        return (dagger.hilt.android.ActivityRetainedLifecycle) retainedLifecycleProvider.get();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder createActivityComponentBuilder() {
        return new ActivityComponentBuilderImpl(singletonComponent, self, null);
    }

    /**
     * Ignores its constructor arguments, including id. Each get returns a new lifecycle object
     * from the Hilt factory, so caching comes only from the DoubleCheck wrapper.
     */
    public static final class SwitchingProvider<T> implements javax.inject.Provider<T> {
        public SwitchingProvider(AppComponent singletonComponent, ApplicationComponentImpl retainedComponent, int id) {
        }

        @Override
        public T get() {
            return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
        }
    }
}
