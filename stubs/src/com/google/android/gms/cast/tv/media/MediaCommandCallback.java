/*
 * Stand-in for the Cast receiver library for Android TV (play-services-cast-tv), which no registry
 * serves: only the members that the app calls. A sender is played by whoever holds the context: it
 * connects with connectSender, and its load request arrives as an intent that MediaManager.onNewIntent
 * hands to the app's load callback.
 */
package com.google.android.gms.cast.tv.media;

import com.google.android.gms.cast.RequestData;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** The app's answers to a sender's play, pause, seek and stop; by default each succeeds. */
public class MediaCommandCallback {
  public Task<Void> onPlay(String senderId, RequestData requestData) {
    return Tasks.forResult(null);
  }

  public Task<Void> onPause(String senderId, RequestData requestData) {
    return Tasks.forResult(null);
  }

  public Task<Void> onSeek(String senderId, SeekRequestData requestData) {
    return Tasks.forResult(null);
  }

  public Task<Void> onStop(String senderId, RequestData requestData) {
    return Tasks.forResult(null);
  }
}
