/* Stand-in for the Amazon APS SDK (ad service, not served): only the members the app calls. */
package com.amazon.device.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/** Shows a loaded bid by starting the SDK's full-screen activity. */
public class DTBAdInterstitial {
  private final Context context;
  private final DTBAdInterstitialListener listener;
  private final DTBAdView view;
  private Bundle loaded;

  public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) {
    this.context = context;
    this.listener = listener;
    this.view = new DTBAdView(context, listener);
  }

  public void fetchAd(Bundle bundle) {
    view.fetchAd(bundle);
    loaded = bundle != null && bundle.getString(DTBAdResponse.MARKUP) != null ? bundle : null;
  }

  public void show() {
    if (loaded == null) {
      return;
    }
    context.startActivity(new Intent().setClassName(context, "com.amazon.device.ads.DTBInterstitialActivity")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .putExtras(loaded));
    listener.onAdOpen(view);
  }
}
