package util;

import android.content.SharedPreferences;

/** The app's cache of the default SharedPreferences, filled on first use. */
public final class PreferencesCache {
  public static SharedPreferences defaultPreferences;
}
