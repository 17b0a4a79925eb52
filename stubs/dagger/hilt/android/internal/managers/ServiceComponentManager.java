/** Stand-in for dagger.hilt.android.internal.managers.ServiceComponentManager (hilt-android, AAR-only library). */
package dagger.hilt.android.internal.managers;

import android.app.Service;

import dagger.hilt.internal.GeneratedComponentManager;

/** Makes the service's component once, from the component of the service's Application. */
public final class ServiceComponentManager implements GeneratedComponentManager<Object> {
    /** Implemented by the application's component. */
    public interface ServiceComponentBuilderEntryPoint {
        Object serviceComponent(Service service);
    }

    private final Service service;
    private Object component;

    public ServiceComponentManager(Service service) {
        this.service = service;
    }

    @Override
    public Object generatedComponent() {
        if (component == null) {
            Object applicationComponent = ((GeneratedComponentManager<?>) service.getApplication()).generatedComponent();
            component = ((ServiceComponentBuilderEntryPoint) applicationComponent).serviceComponent(service);
        }
        return component;
    }
}
