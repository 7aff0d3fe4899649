/*
 * Converts dp to whole pixels by density and rounds, e.g. 3 dp at density 1.5 gives 4.5, which
 * becomes 5.
 */
package util;

import android.content.Context;

/** The app's dp to px conversion. */
public final class Dimensions {
  public static int dpToPx(Context context, float dp) {
    return Math.round(dp * context.getResources().getDisplayMetrics().density);
  }

  public static int dpToPx(Context context, int dp) {
    return dpToPx(context, (float) dp);
  }
}
