/*
 * Exposes the CastRemoteControl from a SourceModule through get, calling getMediaSource on every
 * request.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.cast.CastRemoteControl;

public final class MediaSourceProvider implements kF.b_2<CastRemoteControl> {
    /**
     * Fixed at construction; get reads it on each call and stores nothing.
     */
    private final SourceModule module;

    public MediaSourceProvider(SourceModule sourceModule) {
        module = sourceModule;
    }

    public static CastRemoteControl proxyProvide(SourceModule sourceModule) {
        // Returns the module's value as is, with no wrapping or check.
        return sourceModule.getMediaSource();
    }

    @Override
    public CastRemoteControl get() {
        return proxyProvide(module);
    }

    public static MediaSourceProvider create(SourceModule sourceModule) {
        return new MediaSourceProvider(sourceModule);
    }
}
