package androidx.fragment.app;

import android.content.SharedPreferences;

/** The app's cache of the default SharedPreferences, filled on first use. */
public final class t0 {
  public static SharedPreferences a;
}
