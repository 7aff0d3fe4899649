/* Stand-in for the Amazon APS SDK (ad service, not served): only the members the app calls. */
package com.amazon.device.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** Renders a bid as a plain placeholder: the word "Ad" on grey. */
public class DTBAdView extends TextView {
  private final DTBAdListener listener;

  public DTBAdView(Context context, DTBAdListener listener) {
    super(context);
    this.listener = listener;
    setText("Ad");
    setGravity(Gravity.CENTER);
    setTextColor(Color.BLACK);
    setBackgroundColor(Color.LTGRAY);
  }

  public void fetchAd(Bundle bundle) {
    if (bundle != null && bundle.getString(DTBAdResponse.MARKUP) != null) {
      listener.onAdLoaded(this);
    } else {
      listener.onAdFailed(this);
    }
  }
}
