/*
 * Exposes the CastQueueController from a PlaybackModule through get, calling getCodecSource on
 * every request.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.cast.CastQueueController;

public final class CodecProvider implements kF.b_2<CastQueueController> {
    /**
     * Fixed at construction; get reads it on each call and stores nothing.
     */
    private final PlaybackModule module;

    public CodecProvider(PlaybackModule playbackModule) {
        module = playbackModule;
    }

    public static CastQueueController proxyProvide(PlaybackModule playbackModule) {
        // Returns the module's value as is, with no wrapping or check.
        return playbackModule.getCodecSource();
    }

    @Override
    public CastQueueController get() {
        return proxyProvide(module);
    }

    public static CodecProvider create(PlaybackModule playbackModule) {
        return new CodecProvider(playbackModule);
    }
}
