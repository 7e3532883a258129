package com.quanerex.android.mplay_tv.app.player.ui;

import galvezo.AbstractGalveZo;
import app.callback.BinaryFunction;
import app.callback.UnaryFunction;
import playback.PlaybackState;
import playback.PlayerOverlay;

import android.view.View;

import kotlinx.coroutines.flow.i_2;

/**
 * View-side contract of the player screen, used for overlays, content binding and control setup.
 */
public interface PlayerUiContract {
    void showOverlay(PlayerOverlay overlay);
    void bindContent(PlaybackState state);
    void setupPlayerControls(
            AbstractGalveZo galveZo,
            i_2 flow,
            BinaryFunction bindingFunc,
            UnaryFunction uiFunc,
            View container);

    void setupPreloadImage(String thumbnail);

    /**
     * Returns a boxed Boolean, so callers must handle a possible null.
     */
    Boolean isVisibleAt(int i);
}
