/*
 * Holds a Service subclass; the constructor accepts a marker but does not store it.
 */
package app.component;

import android.app.Service;

public class ServiceRegistration {
    public final Class<? extends Service> serviceClass;

    public ServiceRegistration(Class serviceClass, ComponentMarker marker) {
        this.serviceClass = serviceClass;
    }
}
