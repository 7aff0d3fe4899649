package analytics;

import android.util.Log;

/**
 * Records the ad adapters' runtime failures. There is no analytics service here: they go to the
 * Android log.
 */
public final class AnalyticsLogger {
  private static final String TAG = "AnalyticsLogger";

  public static void logEvent(int severity, int category, String message, Throwable error) {
    Log.e(TAG, "[" + severity + "/" + category + "] " + message, error);
  }
}
