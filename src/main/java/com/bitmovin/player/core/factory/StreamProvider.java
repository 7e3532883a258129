/*
 * Exposes the TrackListenerRegistry from a PlaybackModule through get, calling getStreamSource on
 * every request.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.cast.TrackListenerRegistry;

public final class StreamProvider implements kF.b_2<TrackListenerRegistry> {
    /**
     * Fixed at construction; get reads it on each call and stores nothing.
     */
    private final PlaybackModule module;

    public StreamProvider(PlaybackModule playbackModule) {
        module = playbackModule;
    }

    public static TrackListenerRegistry proxyProvide(PlaybackModule playbackModule) {
        // Returns the module's value as is, with no wrapping or check.
        return playbackModule.getStreamSource();
    }

    @Override
    public TrackListenerRegistry get() {
        return proxyProvide(module);
    }

    public static StreamProvider create(PlaybackModule playbackModule) {
        return new StreamProvider(playbackModule);
    }
}
