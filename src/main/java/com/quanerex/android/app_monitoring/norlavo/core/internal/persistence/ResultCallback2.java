/*
 * Receives a single untyped result; the receiver must cast it to the expected type.
 */
package com.quanerex.android.app_monitoring.norlavo.core.internal.persistence;

public abstract interface ResultCallback2 {
  public abstract void onResult(Object result);
}
