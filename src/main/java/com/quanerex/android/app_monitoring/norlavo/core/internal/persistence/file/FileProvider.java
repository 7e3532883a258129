/*
 * Resolves files for writing, reading, folder lookup and deletion; the Defaults helper lets
 * callers omit isAnr, which then becomes false before the call goes to the provider.
 */
package com.quanerex.android.app_monitoring.norlavo.core.internal.persistence.file;

import java.io.File;
import java.util.Set;

public abstract interface FileProvider {
  public abstract File getWritableFile(boolean isAnr);
  public abstract File getReadableFile();
  public abstract File resolveFile(File dataFolder);
  public abstract File getFilesToDelete(Set excludeFiles);

  abstract class Defaults {
    // Applies default arguments: bit 1 of the mask sets isAnr to false
    public static File getWritableFile(FileProvider fileProvider, boolean isAnr, int mask, Object superCall) {
      // A non-null superCall throws before the mask is read, so callers pass null.
      if (superCall != null)
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getWritableFile");
      // Example: mask 1 or 3 forces isAnr to false; mask 2 keeps the value the caller gave.
      if ((mask & 1) != 0) {
        isAnr = false;
      }

      return fileProvider.getWritableFile(isAnr);
    }
  }
}
