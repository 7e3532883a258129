/*
 * Supplies a static accessor that returns the shared immutable empty list.
 */
package com.quanerex.android.errorhandler.v2.tracks.data.database;

import java.util.Collections;
import java.util.List;

public abstract class EmptyTraceListBase implements TraceRecordMarker {
  public static List emptyList() {
    return Collections.emptyList();
  }
}
