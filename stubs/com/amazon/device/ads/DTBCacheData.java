/* Stand-in for the Amazon APS SDK (ad service, not served): only the members the app calls. */
package com.amazon.device.ads;

public class DTBCacheData {
  private DTBAdResponse response;
  private boolean bidRequestFailed;

  public DTBCacheData(String requestId, DTBAdRequest request) {
  }

  public DTBAdResponse getAdResponse() {
    return response;
  }

  public void addResponse(DTBAdResponse response) {
    this.response = response;
  }

  public boolean isBidRequestFailed() {
    return bidRequestFailed;
  }

  public void setBidRequestFailed(boolean failed) {
    this.bidRequestFailed = failed;
  }
}
