/*
 * Holds an Android Context, an AnalyticsApi and a map from String to UserPropertySync. The map
 * starts empty, and nothing in this class adds to it.
 */
package app.cache.registry;

import android.content.Context;

import app.analytics.util.AnalyticsApi;
import app.cache.UserPropertySync;

import java.util.HashMap;
import java.util.Map;

public class ConnectorRegistry {
    public final Context context;
    public final AnalyticsApi analyticsApi;
    public final Map<String, UserPropertySync> connectors;

    public ConnectorRegistry(Context context, AnalyticsApi analyticsApi) {
        this.connectors = new HashMap<>();
        this.context = context;
        this.analyticsApi = analyticsApi;
    }
}
