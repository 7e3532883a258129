/*
 * Stand-in for the Cast receiver library for Android TV (play-services-cast-tv), which no registry
 * serves: only the members that the app calls. A sender is played by whoever holds the context: it
 * connects with connectSender, and its load request arrives as an intent that MediaManager.onNewIntent
 * hands to the app's load callback.
 */
package com.google.android.gms.cast.tv;

public final class SenderInfo {
  private final String senderId;

  public SenderInfo(String senderId) {
    this.senderId = senderId;
  }

  public String getSenderId() {
    return senderId;
  }
}
