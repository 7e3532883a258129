/*
 * Exposes the CastSessionRegistration from a SourceModule through get, calling getSessionSource on
 * every request.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.cast.CastSessionRegistration;

public final class SessionSourceProvider implements kF.b_2<CastSessionRegistration> {
    /**
     * Fixed at construction; get reads it on each call and stores nothing.
     */
    private final SourceModule module;

    public SessionSourceProvider(SourceModule module) {
        this.module = module;
    }

    public static CastSessionRegistration proxyProvide(SourceModule sourceModule) {
        // Returns the module's value as is, with no wrapping or check.
        return sourceModule.getSessionSource();
    }

    @Override
    public CastSessionRegistration get() {
        return proxyProvide(module);
    }

    public static SessionSourceProvider create(SourceModule sourceModule) {
        return new SessionSourceProvider(sourceModule);
    }
}
