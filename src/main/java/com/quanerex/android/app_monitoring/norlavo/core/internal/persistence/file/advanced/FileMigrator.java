/*
 * Moves data from a previous state and its FileProvider to a new state and its own FileProvider.
 */
package com.quanerex.android.app_monitoring.norlavo.core.internal.persistence.file.advanced;

import com.quanerex.android.app_monitoring.norlavo.core.internal.persistence.file.FileProvider;

public abstract interface FileMigrator {
  public abstract void migrate(Object previousState, FileProvider previousFileProvider, Object newState, FileProvider newFileProvider);
}
