package app.view;

import android.content.Context;

import javax.inject.Provider;

import com.google.android.datatransport.runtime.backends.CreationContextFactory_Factory;
import com.google.android.datatransport.runtime.time.Clock;

public final class ServiceFactory implements Provider {
    public final Object contextProvider;
    public final Object serviceConfigProvider;
    public final Object connectionConfigProvider;

    public ServiceFactory(Object contextProvider, Object serviceConfigProvider, Object connectionConfigProvider) {
        this.contextProvider = contextProvider;
        this.serviceConfigProvider = serviceConfigProvider;
        this.connectionConfigProvider = connectionConfigProvider;
    }

    @Override
    public final Object get() {
        // Builds a new CreationContextFactory on every call. Each field must hold a Provider, and the last
        // two must yield Clock, or the casts throw ClassCastException.
        return CreationContextFactory_Factory.newInstance((Context)((Provider)this.contextProvider).get(), (Clock)((Provider)this.serviceConfigProvider).get(), (Clock)((Provider)this.connectionConfigProvider).get());
    }
}
