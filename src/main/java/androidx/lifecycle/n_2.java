package androidx.lifecycle;

import android.content.Context;

/** The app's dp to px conversion. */
public final class n_2 {
  public static int c(Context context, float dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  public static int c(Context context, int dp) {
    return c(context, (float) dp);
  }
}
