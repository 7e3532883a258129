/*
 * Saves metrics for a file, either as closed-batch metadata or through a MetricsCallback.
 */
package com.quanerex.android.app_monitoring.norlavo.core.internal.metrics;

import java.io.File;

public abstract interface MetricsStorage {
  public abstract void saveBatchClosedMetadata(File file, BatchClosedMetadata data);
  public abstract void saveMetrics(File file, MetricsCallback callback);
}
