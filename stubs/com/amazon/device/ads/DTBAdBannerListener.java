/* Stand-in for the Amazon APS SDK (ad service, not served): only the members the app calls. */
package com.amazon.device.ads;

public interface DTBAdBannerListener extends DTBAdListener {
}
