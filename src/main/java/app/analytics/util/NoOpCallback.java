/*
 * Exposes a single shared Callback instance in NO_OP so callers can reuse it instead of creating
 * their own.
 */
package app.analytics.util;

import app.callback.Callback;
import app.callback.CallbackEvent;

/**
 * Callback whose handler always throws a NullPointerException.
 */
public final class NoOpCallback implements Callback {
  public static final Callback NO_OP = new NoOpCallback();

  @Override
  public final void handle(CallbackEvent event) {
    if (event != null) {
      throw null;
    }
    throw null;
  }
}
