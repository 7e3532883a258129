/*
 * A TracerFactory that also exposes its non-blocking concurrent queue of MutableSpan objects.
 */
package com.quanerex.android.app_monitoring.core.services.tracer;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract interface TracerQueueFactory extends TracerFactory {
  public abstract ConcurrentLinkedQueue<MutableSpan> getQueue();
}
