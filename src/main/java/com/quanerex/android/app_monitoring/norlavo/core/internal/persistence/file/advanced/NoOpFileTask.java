package com.quanerex.android.app_monitoring.norlavo.core.internal.persistence.file.advanced;

/**
 * FileTask whose run does nothing, usable wherever a task is required.
 */
public final class NoOpFileTask implements FileTask {
  @Override
  public void run() {
  }
}
