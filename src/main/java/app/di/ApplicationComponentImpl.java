package app.di;

/**
 * Retained component for one activity. It supplies the retained lifecycle and the activity
 * component builders.
 */
public final class ApplicationComponentImpl extends FragmentBase {
    public final ApplicationComponentImpl self = this;
    public final AppComponent singletonComponent;
    public g.a.a retainedLifecycleProvider;

    public ApplicationComponentImpl(AppComponent singletonComponent, ModuleStub moduleStub) {
        this.singletonComponent = singletonComponent;
        // Id 0 selects the only object this provider builds.
        g.a.a provider = new SwitchingProvider<>(singletonComponent, this, 0);
        // Cache the provider so only one instance is ever created.
        retainedLifecycleProvider = !(provider instanceof f.b.a) ? new f.b.a<>(provider) : provider;
    }

    @Override
    public f.a.a.a getRetainedComponent() {
        // The cast matches the object type built by SwitchingProvider.
        return (f.a.a.a) retainedLifecycleProvider.get();
    }

    @Override
    public f.a.a.c.a.a createActivityComponentBuilder() {
        return new ActivityComponentBuilderImpl(singletonComponent, self, null);
    }

    /**
     * Builds a new object on every get. The caching comes only from the wrapper.
     */
    public static final class SwitchingProvider<T> implements g.a.a<T> {
        public SwitchingProvider(AppComponent singletonComponent, ApplicationComponentImpl retainedComponent, int id) {
        }

        @Override
        public T get() {
            return (T) new f.a.a.c.c.c_2.d_2();
        }
    }
}
