/* Stand-in for the Amazon APS SDK (ad service, not served): only the members the app calls. */
package com.amazon.device.ads;

public final class DtbCommonUtils {
  public static boolean isNullOrEmpty(String value) {
    return value == null || value.isEmpty();
  }
}
