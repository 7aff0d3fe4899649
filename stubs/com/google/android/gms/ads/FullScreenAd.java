/* Stand-in for the Google Mobile Ads SDK (ad service, not served): only the members the app calls. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;

/** What the SDK's app-open and interstitial ads share: showing one starts the SDK's AdActivity. */
public abstract class FullScreenAd {
  private final String adUnitId;
  private final String format;

  protected FullScreenAd(String adUnitId, String format) {
    this.adUnitId = adUnitId;
    this.format = format;
  }

  public void show(Activity activity) {
    activity.startActivity(new Intent().setClassName(activity, "com.google.android.gms.ads.AdActivity")
        .putExtra("ad_unit_id", adUnitId)
        .putExtra("format", format));
  }

  public abstract static class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
  }
}
