/*
 * Stand-in for the Cast receiver library for Android TV (play-services-cast-tv), which no registry
 * serves: only the members that the app calls. A sender is played by whoever holds the context: it
 * connects with connectSender, and its load request arrives as an intent that MediaManager.onNewIntent
 * hands to the app's load callback.
 */
package com.google.android.gms.cast.tv.media;

import android.content.Context;
import android.content.Intent;
import android.support.v4.media.session.MediaSessionCompat;
import com.google.android.gms.cast.MediaLoadRequestData;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands a sender's requests to the app's callbacks, and keeps the status the app broadcasts. A
 * load request arrives as an intent with the action ACTION_LOAD and the request's JSON in
 * EXTRA_LOAD_REQUEST (sender id in EXTRA_SENDER_ID).
 */
public final class MediaManager {
  public static final String ACTION_LOAD = "com.google.android.gms.cast.tv.action.LOAD";
  public static final String EXTRA_LOAD_REQUEST = "com.google.android.gms.cast.tv.extra.LOAD_REQUEST";
  public static final String EXTRA_SENDER_ID = "com.google.android.gms.cast.tv.extra.SENDER_ID";

  private final MediaStatusModifier mediaStatusModifier = new MediaStatusModifier();
  private MediaLoadCommandCallback loadCallback;
  private MediaCommandCallback commandCallback;
  private MediaSessionCompat.Token sessionToken;
  private int broadcasts;

  public MediaManager(Context context) {}

  public void setMediaLoadCommandCallback(MediaLoadCommandCallback callback) {
    loadCallback = callback;
  }

  public void setMediaCommandCallback(MediaCommandCallback callback) {
    commandCallback = callback;
  }

  public MediaCommandCallback getMediaCommandCallback() {
    return commandCallback;
  }

  public void setSessionCompatToken(MediaSessionCompat.Token token) {
    sessionToken = token;
  }

  /** True when the intent was a cast load request and a load callback took it. */
  public boolean onNewIntent(Intent intent) {
    if (intent == null || !ACTION_LOAD.equals(intent.getAction()) || loadCallback == null) return false;
    String json = intent.getStringExtra(EXTRA_LOAD_REQUEST);
    if (json == null) return false;
    try {
      loadCallback.onLoad(intent.getStringExtra(EXTRA_SENDER_ID), MediaLoadRequestData.fromJson(new JSONObject(json)));
      return true;
    } catch (JSONException e) {
      return false;
    }
  }

  public MediaStatusModifier getMediaStatusModifier() {
    return mediaStatusModifier;
  }

  public void broadcastMediaStatus() {
    broadcasts++;
  }

  public int getBroadcastCount() {
    return broadcasts;
  }
}
