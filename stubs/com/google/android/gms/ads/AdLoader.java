/* Stand-in for the Google Mobile Ads SDK (ad service, not served): only the members the app calls. */
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Unlike the real network loader, this stub ignores context and request. It fills any id of the
 * form ca-app-pub-N/N on the main looper and fails every other id.
 */
public class AdLoader {
  private final String adUnitId;
  private final NativeAd.OnNativeAdLoadedListener nativeListener;
  private final AdListener adListener;

  private AdLoader(Builder builder) {
    adUnitId = builder.adUnitId;
    nativeListener = builder.nativeListener;
    adListener = builder.adListener;
  }

  public void loadAd(AdRequest request) {
    AdRequest.answer(adUnitId, () -> {
      nativeListener.onNativeAdLoaded(new NativeAd(adUnitId));
      adListener.onAdLoaded();
    }, adListener::onAdFailedToLoad);
  }

  public static class Builder {
    private final String adUnitId;
    private NativeAd.OnNativeAdLoadedListener nativeListener;
    private AdListener adListener = new AdListener() { };

    public Builder(Context context, String adUnitId) {
      this.adUnitId = adUnitId;
    }

    public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
      nativeListener = listener;
      return this;
    }

    public Builder withAdListener(AdListener listener) {
      adListener = listener;
      return this;
    }

    public AdLoader build() {
      return new AdLoader(this);
    }
  }
}
