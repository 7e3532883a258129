/*
 * Reads the batches found in a folder into an untyped List.
 */
package com.quanerex.android.app_monitoring.norlavo.core.internal.persistence.file.batch;

import java.io.File;
import java.util.List;

public abstract interface BatchReader {
  public abstract List readBatches(File batchFolder);
}
