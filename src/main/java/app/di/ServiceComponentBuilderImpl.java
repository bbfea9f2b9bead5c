/*
 * Hilt builder for the service component. service stores the service and returns this builder.
 * build hands it, with the singleton component, to a new ServiceInjectorImpl, passing null if
 * service was never called.
 */
package app.di;

import android.app.Service;

public final class ServiceComponentBuilderImpl implements dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    public Service service;
    public final AppComponent singletonComponent;

    public ServiceComponentBuilderImpl(AppComponent singletonComponent, ModuleStub moduleStub) {
        this.singletonComponent = singletonComponent;
    }

    @Override
    public ServiceComponentBuilderImpl service(Service service) {
        this.service = service;
        return this;
    }

    @Override
    public dagger.hilt.android.components.ServiceComponent build() {
        return new ServiceInjectorImpl(singletonComponent, service);
    }
}
