/* Stand-in for the Amazon APS SDK (ad service, not served): only the members the app calls. */
package com.amazon.device.ads;

import java.util.HashMap;
import java.util.Map;

public final class AdRegistration {
  private static final Map<String, DTBCacheData> adMobCache = new HashMap<>();

  public static synchronized DTBCacheData getAdMobCache(String requestId) {
    return adMobCache.get(requestId);
  }

  public static synchronized void addAdMobCache(String requestId, DTBCacheData data) {
    adMobCache.put(requestId, data);
  }

  public static synchronized void removeAdMobCache(String requestId) {
    adMobCache.remove(requestId);
  }
}
