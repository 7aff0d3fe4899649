/* Stand-in for the Google Mobile Ads SDK (ad service, not served): only the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
  /** No adapters to start here: completes on the main thread. */
  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    new Handler(Looper.getMainLooper()).post(listener::onInitializationComplete);
  }
}
