/*
 * Builds a Tracer for the span described by a SpanData.
 */
package com.quanerex.android.app_monitoring.core.services.tracer;

public abstract interface TracerFactory {
  public abstract Tracer createTracer(SpanData spanData);
}
