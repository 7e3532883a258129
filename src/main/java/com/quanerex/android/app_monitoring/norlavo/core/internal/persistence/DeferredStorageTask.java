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

  /**
   * The onComplete argument is not stored, so run never uses it.
   */
  public DeferredStorageTask(ConsentAwareStorage storage, FileProvider file, boolean overwrite, UnaryFunction callback, StorageCallback onComplete) {
    this.storage = storage;
    this.file = file;
    this.overwrite = overwrite;
    this.callback = callback;
  }

  @Override
  public final void run() {
    // Always passes null as the final argument, so no completion callback is sent.
    ConsentAwareStorage.performWrite(this.storage, this.file, this.overwrite, this.callback, null);
  }
}
