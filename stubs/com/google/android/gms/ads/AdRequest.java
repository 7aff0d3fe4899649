/* Stand-in for the Google Mobile Ads SDK (ad service, not served): only the members the app calls. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
  public static final int ERROR_CODE_INVALID_REQUEST = 1;
  public static final int ERROR_CODE_NO_FILL = 3;

  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }

  /**
   * Answers a load on the main thread: a well-formed ad unit id ("ca-app-pub-N/N") is filled, any
   * other fails as an invalid request.
   */
  public static void answer(String adUnitId, Runnable onFilled, java.util.function.Consumer<LoadAdError> onFailed) {
    boolean valid = adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
    new Handler(Looper.getMainLooper()).post(() -> {
      if (valid) {
        onFilled.run();
      } else {
        onFailed.accept(new LoadAdError(ERROR_CODE_INVALID_REQUEST, "Invalid ad unit id: " + adUnitId, "com.google.android.gms.ads"));
      }
    });
  }
}
