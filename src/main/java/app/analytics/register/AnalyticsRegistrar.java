/*
 * Builds one process-wide analytics holder from a runtime container. It pulls the app info,
 * context and event subscriber, requires each to be non-null along with the application context,
 * and creates the holder under a class lock. Later calls return the stored instance. For the app
 * named "[DEFAULT]" it also subscribes to app events with a no-op callback and puts that app's
 * data-collection default into the measurement bundle.
 */
package app.analytics.register;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.AppMeasurement;

import app.sdk.core.AppEvent;
import app.sdk.core.AppInfo;
import app.analytics.util.AnalyticsHolder;
import app.analytics.util.NoOpCallback;
import app.component.ComponentContainer;
import app.component.ComponentFactory;
import app.sdk.core.component.RuntimeContainer;
import app.sdk.core.events.EventSubscriber;
import shared.runtime.base.core.util.Checks;

public final class AnalyticsRegistrar implements ComponentFactory {
    public static final ComponentFactory INSTANCE = new AnalyticsRegistrar();

    @Override
    public final Object create(ComponentContainer container) {
        // The cast assumes the container is a RuntimeContainer; any other ComponentContainer
        // throws ClassCastException.
        RuntimeContainer runtime = (RuntimeContainer) container;
        AppInfo app = runtime.get(AppInfo.class);
        Context context = runtime.get(Context.class);
        EventSubscriber subscriber = runtime.get(EventSubscriber.class);
        Checks.checkNotNull(app);
        Checks.checkNotNull(context);
        Checks.checkNotNull(subscriber);
        Checks.checkNotNull(context.getApplicationContext());
        // Double-checked locking: the outer test skips the lock once the holder exists, and the
        // inner test stops two threads that both saw null from each building one.
        if (AnalyticsHolder.instance == null) {
            synchronized (AnalyticsHolder.class) {
                if (AnalyticsHolder.instance == null) {
                    // Capacity one matches the single boolean that may be added below; for a
                    // non-default app the bundle stays empty.
                    Bundle bundle = new Bundle(1);
                    app.ensureValid();
                    if ("[DEFAULT]".equals(app.name)) {
                        subscriber.subscribe(AppEvent.class, Runnable::run, NoOpCallback.NO_OP);
                        app.ensureValid();
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.dataCollectionConfig.get().defaultEnabled.get());
                    }
                    AnalyticsHolder.instance = new AnalyticsHolder(AppMeasurement.a(context, bundle));
                }
            }
        }
        return AnalyticsHolder.instance;
    }
}
