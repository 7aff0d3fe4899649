/* Stand-in for the Amazon APS SDK (ad service, not served): only the members the app calls. */
package com.amazon.device.ads;

public class DTBLoadException extends Exception {
  public DTBLoadException(String message) {
    super(message);
  }
}
