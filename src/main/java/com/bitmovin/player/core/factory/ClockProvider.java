/*
 * Exposes the PlaybackTimeSource from a PlaybackModule through get, calling getClockSource on
 * every request.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.playback2.PlaybackTimeSource;

public final class ClockProvider implements kF.b_2<PlaybackTimeSource> {
    /**
     * Fixed at construction; get reads it on each call and stores nothing.
     */
    private final PlaybackModule module;

    public ClockProvider(PlaybackModule playbackModule) {
        module = playbackModule;
    }

    public static PlaybackTimeSource proxyProvide(PlaybackModule playbackModule) {
        // Returns the module's value as is, with no wrapping or check.
        return playbackModule.getClockSource();
    }

    @Override
    public PlaybackTimeSource get() {
        return proxyProvide(module);
    }

    public static ClockProvider create(PlaybackModule playbackModule) {
        return new ClockProvider(playbackModule);
    }
}
