/* Stand-in for the Amazon APS SDK (ad service, not served): only the members the app calls. */
package com.amazon.device.ads;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public final class DTBAdUtil {
  /**
   * A single-price custom event renders only the bid whose price point is the one the AdMob line
   * item was set up with (its server parameter).
   */
  public static boolean validateSinglePriceAdMobCustomEvent(String serverParameter, Bundle bundle) {
    return serverParameter != null && bundle != null
        && serverParameter.trim().equals(bundle.getString(DTBAdResponse.PRICE_POINT));
  }

  public static View findAncestorOfType(View view, Class<?> type) {
    ViewParent parent = view.getParent();
    while (parent instanceof View) {
      if (type.isInstance(parent)) {
        return (View) parent;
      }
      parent = parent.getParent();
    }
    return null;
  }

  /** Wraps the ad in a frame of the AdMob size, or of the expected size where one is set. */
  public static ViewGroup getAdViewWrapper(View adView, int width, int height, int expectedWidth, int expectedHeight) {
    float density = adView.getResources().getDisplayMetrics().density;
    FrameLayout wrapper = new FrameLayout(adView.getContext());
    wrapper.addView(adView, new FrameLayout.LayoutParams(
        Math.round((expectedWidth > 0 ? expectedWidth : width) * density),
        Math.round((expectedHeight > 0 ? expectedHeight : height) * density)));
    return wrapper;
  }
}
