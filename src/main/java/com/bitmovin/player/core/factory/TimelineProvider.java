/*
 * Exposes the PlaybackController2 from a PlaybackModule through get, calling getTimelineSource on
 * every request.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.playback.PlaybackController2;

public final class TimelineProvider implements kF.b_2<PlaybackController2> {
    /**
     * Fixed at construction; get reads it on each call and stores nothing.
     */
    private final PlaybackModule module;

    public TimelineProvider(PlaybackModule playbackModule) {
        module = playbackModule;
    }

    public static PlaybackController2 proxyProvide(PlaybackModule playbackModule) {
        // Returns the module's value as is, unlike EventBridgeProvider, which builds its
        // PlaybackController2.
        return playbackModule.getTimelineSource();
    }

    @Override
    public PlaybackController2 get() {
        return proxyProvide(module);
    }

    public static TimelineProvider create(PlaybackModule playbackModule) {
        return new TimelineProvider(playbackModule);
    }
}
