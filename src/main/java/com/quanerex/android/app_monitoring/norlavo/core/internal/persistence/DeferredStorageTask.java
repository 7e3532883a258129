package com.quanerex.android.app_monitoring.norlavo.core.internal.persistence;

import app.callback.UnaryFunction;

import storage.StorageCallback;

import com.quanerex.android.app_monitoring.norlavo.core.internal.persistence.file.FileProvider;

/**
 * Runnable that performs a deferred write through the consent-aware storage when it runs.
 */
public final class DeferredStorageTask implements Runnable {
  public final ConsentAwareStorage storage;
  public final FileProvider file;
  public final boolean overwrite;
  public final UnaryFunction callback;
  private final StorageCallback onComplete;

  /**
   * The onComplete argument is stored and passed to the write when run executes.
   */
  public DeferredStorageTask(ConsentAwareStorage storage, FileProvider file, boolean overwrite, UnaryFunction callback, StorageCallback onComplete) {
    this.storage = storage;
    this.file = file;
    this.overwrite = overwrite;
    this.callback = callback;
    this.onComplete = onComplete;
  }

  @Override
  public final void run() {
    // Passes the stored completion callback as the final argument.
    ConsentAwareStorage.performWrite(this.storage, this.file, this.overwrite, this.callback, this.onComplete);
  }
}
