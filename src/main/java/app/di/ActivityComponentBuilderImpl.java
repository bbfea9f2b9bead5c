package app.di;

import android.app.Activity;

/**
 * Builder for activity components. It keeps the singleton and retained components that it shares.
 */
public final class ActivityComponentBuilderImpl implements f.a.a.c.a.a {
    public Activity activity;
    public final AppComponent singletonComponent;
    public final ApplicationComponentImpl retainedComponent;

    /**
     * The module stub argument is ignored.
     */
    public ActivityComponentBuilderImpl(AppComponent singletonComponent, ApplicationComponentImpl retainedComponent,
            ModuleStub moduleStub) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }
}
