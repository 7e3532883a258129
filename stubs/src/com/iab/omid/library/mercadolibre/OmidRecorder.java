/*
 * Part of the OM SDK stand-in (not in the real SDK): what the app told the SDK, in order (activation,
 * session start, registered ad view with its geometry, loaded, impression with the view's geometry,
 * finish), so the run can be read back. The real SDK sends these to its verification scripts.
 */
package com.iab.omid.library.mercadolibre;

import java.util.ArrayList;
import java.util.List;

public final class OmidRecorder {
  private static final List<String> events = new ArrayList<>();

  private OmidRecorder() {}

  public static synchronized void record(String event) {
    events.add(event);
  }

  /** The events recorded so far, oldest first. */
  public static synchronized List<String> events() {
    return new ArrayList<>(events);
  }

  public static synchronized void clear() {
    events.clear();
  }
}
