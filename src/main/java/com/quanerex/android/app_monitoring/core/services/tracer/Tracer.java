/*
 * Declares the operations a trace span supports: recording events with attributes and an end time
 * in milliseconds, recording errors, attaching tags, labels and extras, setting the start time,
 * and finishing it.
 */
package com.quanerex.android.app_monitoring.core.services.tracer;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public abstract interface Tracer {
  public abstract void recordEvent(Map<String, Serializable> attributes, long endMillis);
  public abstract void recordError(Exception exception);
  public abstract void finish();
  public abstract void addTag(String key, String value);
  public abstract void addTags(Map<String, Serializable> tags);
  public abstract void addLabel(String key, String value);
  public abstract void addExtra(String key, Serializable value);
  public abstract void setStartTime(Date startTime);
}
