/*
 * Builds a PlaybackController2 from a PlaybackEventSource and a LiveSyncController, each read from
 * a stored provider on every get. They are passed to PlaylistModule.Companion.create and then
 * through kF.d_2.c.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.playback.PlaybackController2;
import com.bitmovin.player.core.playback.PlaybackEventSource;
import com.bitmovin.player.core.playback2.LiveSyncController;

public final class EventBridgeProvider implements kF.b_2<PlaybackController2> {
    private final QG.a_2 firstProvider;
    private final QG.a_2 secondProvider;

    public EventBridgeProvider(QG.a_2 first, QG.a_2 second) {
        firstProvider = first;
        secondProvider = second;
    }

    public static EventBridgeProvider create(QG.a_2 first, QG.a_2 second) {
        return new EventBridgeProvider(first, second);
    }

    public static PlaybackController2 proxyProvide(PlaybackEventSource playbackEventSource, LiveSyncController liveSyncController) {
        // TimelineProvider also yields a PlaybackController2, taken from PlaybackModule rather
        // than built here.
        return kF.d_2.c(PlaylistModule.Companion.create(playbackEventSource, liveSyncController));
    }

    @Override
    public PlaybackController2 get() {
        // Both casts happen at call time, so a provider wired in the wrong slot fails here with a
        // ClassCastException.
        return proxyProvide((PlaybackEventSource) firstProvider.get(), (LiveSyncController) secondProvider.get());
    }
}
