/* Stand-in for the Amazon APS SDK (ad service, not served): only the members the app calls. */
package com.amazon.device.ads;

public interface DTBExpectedSizeProvider {
  int getExpectedWidth();

  void setExpectedWidth(int width);

  int getExpectedHeight();

  void setExpectedHeight(int height);
}
