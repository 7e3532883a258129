/*
 * Exposes the CastPlayer2 from a PlaybackModule through get, calling getStateSource on every
 * request.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.playback.CastPlayer2;

public final class StateProvider implements kF.b_2<CastPlayer2> {
    /**
     * Fixed at construction; get reads it on each call and stores nothing.
     */
    private final PlaybackModule module;

    public StateProvider(PlaybackModule playbackModule) {
        module = playbackModule;
    }

    public static CastPlayer2 proxyProvide(PlaybackModule playbackModule) {
        // Returns the module's value as is, with no wrapping.
        return playbackModule.getStateSource();
    }

    @Override
    public CastPlayer2 get() {
        return proxyProvide(module);
    }

    public static StateProvider create(PlaybackModule playbackModule) {
        return new StateProvider(playbackModule);
    }
}
