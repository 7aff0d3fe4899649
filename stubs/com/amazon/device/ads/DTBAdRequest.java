/* Stand-in for the Amazon APS SDK (ad service, not served): only the members the app calls. */
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * A bid request, answered on the main thread from what was asked: a slot group gets a 320x50 bid,
 * a slot uuid gets a bid of its size when it is a well-formed uuid and no bid otherwise.
 */
public class DTBAdRequest {
  private String slotGroup;
  private DTBAdSize size;

  public void setSlotGroup(String slotGroup) {
    this.slotGroup = slotGroup;
  }

  public void setSizes(DTBAdSize... sizes) {
    this.size = sizes.length > 0 ? sizes[0] : null;
  }

  public void loadSmartBanner(DTBAdCallback callback) throws DTBLoadException {
    if (DtbCommonUtils.isNullOrEmpty(slotGroup)) {
      throw new DTBLoadException("no slot group");
    }
    answer(callback, new DTBAdResponse(slotGroup, 320, 50));
  }

  public void loadAd(DTBAdCallback callback) {
    if (size == null || !isUuid(size.slotUuid)) {
      answer(callback, null);
    } else {
      answer(callback, new DTBAdResponse(size.slotUuid, size.width, size.height));
    }
  }

  private static boolean isUuid(String slot) {
    try {
      return slot != null && UUID.fromString(slot).toString().equalsIgnoreCase(slot);
    } catch (IllegalArgumentException e) {
      return false;
    }
  }

  private static void answer(DTBAdCallback callback, DTBAdResponse response) {
    new Handler(Looper.getMainLooper()).post(() -> {
      if (response != null) {
        callback.onSuccess(response);
      } else {
        callback.onFailure(new AdError("no bid for this slot"));
      }
    });
  }
}
