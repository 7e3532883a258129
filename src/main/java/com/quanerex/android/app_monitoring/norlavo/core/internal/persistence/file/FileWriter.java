/*
 * Writes an object to a file with an isAnr flag and reports a boolean.
 */
package com.quanerex.android.app_monitoring.norlavo.core.internal.persistence.file;

import java.io.File;

public abstract interface FileWriter {
  public abstract boolean write(File file, Object data, boolean isAnr);
}
