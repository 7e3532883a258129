/*
 * Exposes the CastAudioTrackSync from a PlaybackModule through get, calling getMetricsSource on
 * every request.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.audiotrack.CastAudioTrackSync;

public final class MetricsProvider implements kF.b_2<CastAudioTrackSync> {
    /**
     * Fixed at construction; get reads it on each call and stores nothing.
     */
    private final PlaybackModule module;

    public MetricsProvider(PlaybackModule playbackModule) {
        module = playbackModule;
    }

    public static CastAudioTrackSync proxyProvide(PlaybackModule playbackModule) {
        // Returns the module's value as is, with no wrapping or check.
        return playbackModule.getMetricsSource();
    }

    @Override
    public CastAudioTrackSync get() {
        return proxyProvide(module);
    }

    public static MetricsProvider create(PlaybackModule playbackModule) {
        return new MetricsProvider(playbackModule);
    }
}
