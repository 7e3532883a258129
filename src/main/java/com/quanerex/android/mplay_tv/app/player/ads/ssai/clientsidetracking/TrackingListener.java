package com.quanerex.android.mplay_tv.app.player.ads.ssai.clientsidetracking;

/**
 * Listener notified when a tracking event has been fired.
 */
public interface TrackingListener {

  /**
   * Callback with no arguments, sent after a tracking event fires.
   */
  void onTrackingFired();

}
