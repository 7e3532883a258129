/*
 * Stand-in for the Cast receiver library for Android TV (play-services-cast-tv), which no registry
 * serves: only the members that the app calls. A sender is played by whoever holds the context: it
 * connects with connectSender, and its load request arrives as an intent that MediaManager.onNewIntent
 * hands to the app's load callback.
 */
package com.google.android.gms.cast.tv.media;

import java.util.HashMap;
import java.util.Map;

/** What the next broadcast status tells the senders. */
public final class MediaStatusModifier {
  private final Map<Long, Boolean> commands = new HashMap<>();
  private final MediaInfoModifier mediaInfoModifier = new MediaInfoModifier();
  private int playerState;
  private int idleReason;
  private long streamPosition;

  public MediaStatusModifier setMediaCommandSupported(long command, boolean supported) {
    commands.put(command, supported);
    return this;
  }

  public MediaStatusModifier setPlayerState(int playerState) {
    this.playerState = playerState;
    return this;
  }

  public MediaStatusModifier setIdleReason(int idleReason) {
    this.idleReason = idleReason;
    return this;
  }

  public MediaStatusModifier setStreamPosition(long positionMs) {
    this.streamPosition = positionMs;
    return this;
  }

  public MediaInfoModifier getMediaInfoModifier() {
    return mediaInfoModifier;
  }

  public int getPlayerState() {
    return playerState;
  }

  public int getIdleReason() {
    return idleReason;
  }

  public long getStreamPosition() {
    return streamPosition;
  }

  public boolean isMediaCommandSupported(long command) {
    return Boolean.TRUE.equals(commands.get(command));
  }
}
