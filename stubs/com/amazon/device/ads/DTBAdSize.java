/* Stand-in for the Amazon APS SDK (ad service, not served): only the members the app calls. */
package com.amazon.device.ads;

public class DTBAdSize {
  final int width;
  final int height;
  final String slotUuid;

  public DTBAdSize(int width, int height, String slotUuid) {
    this.width = width;
    this.height = height;
    this.slotUuid = slotUuid;
  }

  /** A full-screen slot; its bid is priced as a 320x480 ad. */
  public static class DTBInterstitialAdSize extends DTBAdSize {
    public DTBInterstitialAdSize(String slotUuid) {
      super(320, 480, slotUuid);
    }
  }
}
