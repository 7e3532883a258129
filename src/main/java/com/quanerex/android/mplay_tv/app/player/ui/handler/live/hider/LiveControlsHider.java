package com.quanerex.android.mplay_tv.app.player.ui.handler.live.hider;

/**
 * Hides and shows the live playback controls.
 */
public interface LiveControlsHider {
  /**
   * Hides live playback controls; show reverses it.
   */
  void hide();
  void show();
}
