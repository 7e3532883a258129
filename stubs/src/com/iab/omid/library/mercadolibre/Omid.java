/*
 * Stand-in for the OM SDK's Omid entry point (IAB Open Measurement SDK, partner build), which no
 * registry serves: activation with the application context; the sessions check it.
 */
package com.iab.omid.library.mercadolibre;

import android.content.Context;

public final class Omid {
  private static volatile boolean active;

  private Omid() {}

  public static void activate(Context context) {
    if (context == null) {
      throw new IllegalArgumentException("Application Context cannot be null");
    }
    active = true;
    OmidRecorder.record("activate");
  }

  public static boolean isActive() {
    return active;
  }

  public static void updateLastActivity() {
    if (!active) {
      throw new IllegalStateException("Method called before OM SDK activation");
    }
  }
}
