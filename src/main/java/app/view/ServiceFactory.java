package app.view;

import android.content.Context;

import javax.inject.Provider;

import config.ServiceConfig;
import service.MediaService;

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
        // Builds a new MediaService on every call. Each field must hold a Provider, and the last
        // two must yield ServiceConfig, or the casts throw ClassCastException.
        return new MediaService((Context)((Provider)this.contextProvider).get(), (ServiceConfig)((Provider)this.serviceConfigProvider).get(), (ServiceConfig)((Provider)this.connectionConfigProvider).get());
    }
}
