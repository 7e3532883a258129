package com.quanerex.android.app_monitoring.norlavo.core.internal.data.upload;

/**
 * Callback that does nothing when the upload completes.
 */
public final class NoOpUploadCallback implements UploadCallback {
  @Override
  public void onComplete() {
  }
}
