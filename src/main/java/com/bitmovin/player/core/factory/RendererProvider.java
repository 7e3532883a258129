/*
 * Exposes the CastSubtitleSync from a PlaybackModule through get, calling getRendererSource on
 * every request.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.subtitle2.CastSubtitleSync;

public final class RendererProvider implements kF.b_2<CastSubtitleSync> {
    /**
     * Fixed at construction; get reads it on each call and stores nothing.
     */
    private final PlaybackModule module;

    public RendererProvider(PlaybackModule playbackModule) {
        module = playbackModule;
    }

    public static CastSubtitleSync proxyProvide(PlaybackModule playbackModule) {
        // Returns the module's value as is, with no wrapping or check.
        return playbackModule.getRendererSource();
    }

    @Override
    public CastSubtitleSync get() {
        return proxyProvide(module);
    }

    public static RendererProvider create(PlaybackModule playbackModule) {
        return new RendererProvider(playbackModule);
    }
}
