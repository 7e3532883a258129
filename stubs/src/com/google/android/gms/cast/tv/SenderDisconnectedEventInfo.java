/*
 * Stand-in for the Cast receiver library for Android TV (play-services-cast-tv), which no registry
 * serves: only the members that the app calls. A sender is played by whoever holds the context: it
 * connects with connectSender, and its load request arrives as an intent that MediaManager.onNewIntent
 * hands to the app's load callback.
 */
package com.google.android.gms.cast.tv;

public final class SenderDisconnectedEventInfo {
  public static final int REASON_REQUESTED_BY_SENDER = 1;

  private final SenderInfo senderInfo;
  private final int disconnectReason;

  public SenderDisconnectedEventInfo(SenderInfo senderInfo, int disconnectReason) {
    this.senderInfo = senderInfo;
    this.disconnectReason = disconnectReason;
  }

  public SenderInfo getSenderInfo() {
    return senderInfo;
  }

  public int getDisconnectReason() {
    return disconnectReason;
  }
}
