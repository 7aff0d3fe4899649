/* Stand-in for the Amazon APS SDK (ad service, not served): only the members the app calls. */
package com.amazon.device.ads;

import android.view.View;

public interface DTBAdListener {
  void onAdLoaded(View view);

  void onAdFailed(View view);

  void onAdClicked(View view);

  void onAdClosed(View view);

  void onAdOpen(View view);

  void onAdLeftApplication(View view);

  void onImpressionFired(View view);
}
