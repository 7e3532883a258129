/*
 * Declares the operations a player screen offers: showing an overlay, binding playback state,
 * wiring controls and setting a preload thumbnail. It also reports visibility for a key code.
 */
package com.quanerex.android.mplay_tv.app.player.ui;

import galvezo.AbstractGalveZo;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import playback.PlaybackState;
import playback.PlayerOverlay;

import android.view.View;

import kotlinx.coroutines.flow.MutableSharedFlow;

public interface PlayerUiContract {
    void showOverlay(PlayerOverlay overlay);
    void bindContent(PlaybackState state);
    void setupPlayerControls(
            AbstractGalveZo galveZo,
            MutableSharedFlow<?> flow,
            Function2<?, ?, ?> bindingFunc,
            Function1<?, ?> uiFunc,
            View container);

    void setupPreloadImage(String thumbnail);

    /**
     * The boxed Boolean return type allows implementations to return null, so callers should not
     * unbox it blindly.
     */
    Boolean isVisibleAt(int keyCode);
}
