package app.di;

import android.app.Service;

/**
 * Builder for service components, holding only the singleton component.
 */
public final class ServiceComponentBuilderImpl implements f.a.a.c.a.d_2 {
    public Service service;
    public final AppComponent singletonComponent;

    public ServiceComponentBuilderImpl(AppComponent singletonComponent, ModuleStub moduleStub) {
        this.singletonComponent = singletonComponent;
    }
}
