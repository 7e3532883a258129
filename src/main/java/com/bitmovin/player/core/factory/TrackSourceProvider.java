/*
 * Exposes the CastSessionController from a SourceModule through get, calling getTrackSource on
 * every request.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.cast.CastSessionController;

public final class TrackSourceProvider implements kF.b_2<CastSessionController> {
    /**
     * Fixed at construction; get reads it on each call and stores nothing.
     */
    private final SourceModule module;

    public TrackSourceProvider(SourceModule sourceModule) {
        module = sourceModule;
    }

    public static CastSessionController proxyProvide(SourceModule sourceModule) {
        // Returns the module's value as is, with no wrapping or check.
        return sourceModule.getTrackSource();
    }

    @Override
    public CastSessionController get() {
        return proxyProvide(module);
    }

    public static TrackSourceProvider create(SourceModule sourceModule) {
        return new TrackSourceProvider(sourceModule);
    }
}
