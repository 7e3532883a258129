package com.quanerex.android.app_monitoring.norlavo.core.internal.data.upload;

public abstract interface UploadCallback {
  public abstract void onComplete();
}
