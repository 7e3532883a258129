/*
 * Declares an empty interface, implemented by EmptyTraceListBase, with no members.
 */
package com.quanerex.android.errorhandler.v2.tracks.data.database;

public interface TraceRecordMarker {
}
