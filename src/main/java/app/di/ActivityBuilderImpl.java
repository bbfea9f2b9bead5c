package app.di;

/**
 * Builder for activity retained components, holding only the singleton component.
 */
public final class ActivityBuilderImpl implements f.a.a.c.a.b_2 {
    public final AppComponent singletonComponent;

    public ActivityBuilderImpl(AppComponent singletonComponent, ModuleStub moduleStub) {
        this.singletonComponent = singletonComponent;
    }
}
