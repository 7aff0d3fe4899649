/* Stand-in for the Google Mobile Ads SDK (ad service, not served): only the members the app calls. */
package com.google.android.gms.ads.mediation;

import android.content.Context;

import java.util.List;

public abstract class Adapter {
  public abstract void initialize(Context context, InitializationCompleteCallback callback, List<MediationConfiguration> configurations);

  public abstract VersionInfo getSDKVersionInfo();

  public abstract VersionInfo getVersionInfo();

  public void loadNativeAd(MediationNativeAdConfiguration configuration,
      MediationAdLoadCallback<UnifiedNativeAdMapper, MediationNativeAdCallback> callback) {
  }
}
