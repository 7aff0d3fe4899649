/* Stand-in for the Amazon APS SDK (ad service, not served): only the members the app calls. */
package com.amazon.device.ads;

import android.os.Bundle;

/** A bid: the slot and size it answers, priced by that size ("320x50"). */
public class DTBAdResponse {
  static final String PRICE_POINT = "amazon_price_point";
  static final String MARKUP = "bid_html_template";
  private final String slot;
  private final int width;
  private final int height;

  DTBAdResponse(String slot, int width, int height) {
    this.slot = slot;
    this.width = width;
    this.height = height;
  }

  public Bundle getRenderingBundle(boolean isSmartBanner) {
    Bundle bundle = getRenderingBundle();
    bundle.putBoolean("smart_banner", isSmartBanner);
    return bundle;
  }

  public Bundle getRenderingBundle() {
    Bundle bundle = new Bundle();
    bundle.putString(PRICE_POINT, width + "x" + height);
    bundle.putString(MARKUP, "<div>" + slot + "</div>");
    bundle.putInt("expected_width", width);
    bundle.putInt("expected_height", height);
    return bundle;
  }
}
