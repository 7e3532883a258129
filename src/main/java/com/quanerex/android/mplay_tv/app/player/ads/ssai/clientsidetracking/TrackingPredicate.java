package com.quanerex.android.mplay_tv.app.player.ads.ssai.clientsidetracking;

/**
 * Decides whether a tracking event should be emitted for a playback position.
 */
public interface TrackingPredicate {

  /**
   * Resolves if the current playback position meets the condition to proceed with the emission
   * of a tracking event.
   * @param playbackTime the current playback position.
   */
  boolean shouldTrackProgress(double playbackTime);

}
