/*
 * Immutable value with three facts about a closed batch: a last-used time in milliseconds, whether
 * a new batch was forced, and an event count. equals, hashCode and toString all use the three
 * fields in the same order, so instances with equal fields compare equal and hash alike.
 */
package com.quanerex.android.app_monitoring.norlavo.core.internal.metrics;

public final class BatchClosedMetadata {
  public final long lastTimeWasUsedInMs;
  public final boolean forcedNew;
  public final long eventsCount;

  public final long getLastTimeWasUsedInMs() {
    return this.lastTimeWasUsedInMs;
  }

  public final boolean getForcedNew() {
    return this.forcedNew;
  }

  public final long getEventsCount() {
    return this.eventsCount;
  }

  public BatchClosedMetadata(long lastTimeWasUsedInMs, boolean forcedNew, long eventsCount) {
    this.lastTimeWasUsedInMs = lastTimeWasUsedInMs;
    this.forcedNew = forcedNew;
    this.eventsCount = eventsCount;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other)
       return true;
    // Also covers null, since instanceof is false for null; because the class is final, only other
    // BatchClosedMetadata objects can match.
    if (!(other instanceof BatchClosedMetadata))
       return false;
    BatchClosedMetadata otherMetadata = (BatchClosedMetadata)other;
    long thisValue = this.lastTimeWasUsedInMs;
    long otherValue = otherMetadata.lastTimeWasUsedInMs;
    if (thisValue != otherValue)
       return false;
    boolean thisForcedNew = this.forcedNew;
    boolean otherForcedNew = otherMetadata.forcedNew;
    if (thisForcedNew != otherForcedNew)
       return false;
    // The long locals are reused for the event count after the time check passes.
    thisValue = this.eventsCount;
    otherValue = otherMetadata.eventsCount;
    if (thisValue != otherValue)
       return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Example: time 0, forcedNew false and count 0 give (0*31 + 1237)*31 + 0 = 38347, since
    // Boolean.hashCode(false) is 1237.
    return ((Long.hashCode(this.lastTimeWasUsedInMs) * 31 + Boolean.hashCode(this.forcedNew)) * 31 + Long.hashCode(this.eventsCount));
  }

  @Override
  public String toString() {
    // Produces text such as BatchClosedMetadata(lastTimeWasUsedInMs=5, forcedNew=true,
    // eventsCount=2).
    StringBuilder sb = new StringBuilder();
    sb.append("BatchClosedMetadata(");
    sb.append("lastTimeWasUsedInMs=");
    sb.append(this.lastTimeWasUsedInMs);
    sb.append(", forcedNew=");
    sb.append(this.forcedNew);
    sb.append(", eventsCount=");
    sb.append(this.eventsCount);
    sb.append(')');
    return sb.toString();
  }
}
