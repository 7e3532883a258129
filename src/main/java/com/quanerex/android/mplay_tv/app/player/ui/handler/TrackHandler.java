/*
 * Single-method callback that receives a player track definition together with the playback event
 * it applies to.
 */
package com.quanerex.android.mplay_tv.app.player.ui.handler;

import com.quanerex.android.mplay_tv.app.feature.player.presentation.telemetry.PlayerTrackDefinition;

import playback.tracking.PlaybackEvent;

public interface TrackHandler {
    void handleTrack(PlayerTrackDefinition trackDefinition, PlaybackEvent event);
}
