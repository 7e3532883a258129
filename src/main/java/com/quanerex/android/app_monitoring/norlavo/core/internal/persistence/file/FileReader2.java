/*
 * Reads a file into an untyped object that callers must cast.
 */
package com.quanerex.android.app_monitoring.norlavo.core.internal.persistence.file;

import java.io.File;

public abstract interface FileReader2 {
  public abstract Object read(File file);
}
