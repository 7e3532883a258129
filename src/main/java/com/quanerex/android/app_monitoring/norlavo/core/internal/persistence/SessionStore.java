/*
 * Writes batch data and session context to storage, each with an isAnr flag, takes an
 * actionOnError function for context writes, and exposes the StorageProvider it uses.
 */
package com.quanerex.android.app_monitoring.norlavo.core.internal.persistence;

import app.callback.UnaryFunction;

import sessioncontext.SessionContext;

import com.quanerex.android.app_monitoring.norlavo.core.internal.metrics.MetricsCallback;

public abstract interface SessionStore {
  public abstract void writeBatch(BatchStorage metadata, MetricsCallback callback, boolean isAnr);
  public abstract void writeContext(SessionContext context, boolean isAnr, UnaryFunction actionOnError);
  public abstract StorageProvider getStorageProvider();
}
