/*
 * Stand-in for the Cast receiver library for Android TV (play-services-cast-tv), which no registry
 * serves: only the members that the app calls. A sender is played by whoever holds the context: it
 * connects with connectSender, and its load request arrives as an intent that MediaManager.onNewIntent
 * hands to the app's load callback.
 */
package com.google.android.gms.cast.tv;

import android.content.Context;
import com.google.android.gms.cast.tv.media.MediaManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The receiver: its senders, its media manager and the app's event callbacks. */
public final class CastReceiverContext {
  private static CastReceiverContext instance;

  private final Context context;
  private final MediaManager mediaManager;
  private final List<EventCallback> callbacks = new ArrayList<>();
  private final List<SenderInfo> senders = new ArrayList<>();
  private boolean started;

  private CastReceiverContext(Context context) {
    this.context = context;
    this.mediaManager = new MediaManager(context);
  }

  public static synchronized void initInstance(Context context) {
    if (instance == null) instance = new CastReceiverContext(context.getApplicationContext());
  }

  /** Throws IllegalStateException before initInstance, as the library does. */
  public static synchronized CastReceiverContext getInstance() {
    if (instance == null) throw new IllegalStateException("CastReceiverContext.initInstance has not been called");
    return instance;
  }

  public MediaManager getMediaManager() {
    return mediaManager;
  }

  public void registerEventCallback(EventCallback callback) {
    callbacks.add(callback);
  }

  public void unregisterEventCallback(EventCallback callback) {
    callbacks.remove(callback);
  }

  public void start() {
    started = true;
  }

  public void stop() {
    started = false;
    senders.clear();
  }

  public boolean isStarted() {
    return started;
  }

  public List<SenderInfo> getSenders() {
    return Collections.unmodifiableList(new ArrayList<>(senders));
  }

  /** A sender connects to the started receiver. */
  public void connectSender(SenderInfo sender) {
    if (!started) return;
    senders.add(sender);
    for (EventCallback callback : new ArrayList<>(callbacks)) callback.onSenderConnected(sender);
  }

  /** A sender leaves. */
  public void disconnectSender(SenderInfo sender, int reason) {
    if (!senders.remove(sender)) return;
    for (EventCallback callback : new ArrayList<>(callbacks)) {
      callback.onSenderDisconnected(new SenderDisconnectedEventInfo(sender, reason));
    }
  }

  public abstract static class EventCallback {
    public void onSenderConnected(SenderInfo senderInfo) {}

    public void onSenderDisconnected(SenderDisconnectedEventInfo eventInfo) {}

    public void onStopApplication() {}
  }
}
