/*
 * Exposes the CastPlaybackCoordinator held by a PlaybackModule through get, calling
 * getBufferSource on every request.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.cast.CastPlaybackCoordinator;

public final class BufferProvider implements kF.b_2<CastPlaybackCoordinator> {
    /**
     * Fixed at construction; nothing is cached from it.
     */
    private final PlaybackModule module;

    public BufferProvider(PlaybackModule playbackModule) {
        module = playbackModule;
    }

    /**
     * Returns the module's value as is, null included, with no wrapping.
     */
    public static CastPlaybackCoordinator proxyProvide(PlaybackModule playbackModule) {
        return playbackModule.getBufferSource();
    }

    @Override
    public CastPlaybackCoordinator get() {
        return proxyProvide(module);
    }

    public static BufferProvider create(PlaybackModule playbackModule) {
        return new BufferProvider(playbackModule);
    }
}
