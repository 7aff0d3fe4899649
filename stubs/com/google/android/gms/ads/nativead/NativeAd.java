/* Stand-in for the Google Mobile Ads SDK (ad service, not served): only the members the app calls. */
package com.google.android.gms.ads.nativead;

/** A native ad answered for an ad unit: its headline names the unit, no canned content. */
public class NativeAd {
  private final String headline;

  public NativeAd(String adUnitId) {
    this.headline = "Ad " + adUnitId;
  }

  public String getHeadline() {
    return headline;
  }

  public interface OnNativeAdLoadedListener {
    void onNativeAdLoaded(NativeAd nativeAd);
  }
}
