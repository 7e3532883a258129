/*
 * Exposes the PersistentStore from a StreamModule through get, calling provideStream on every
 * request.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.core.licensing.PersistentStore;

public final class ComponentProvider implements kF.b_2<PersistentStore> {
    /**
     * Fixed at construction; get reads it on each call and stores nothing.
     */
    private final StreamModule module;
    public ComponentProvider(StreamModule streamModule) {
        module = streamModule;
    }

    public static PersistentStore proxyProvide(StreamModule streamModule) {
        // Returns the module's result as is, with no wrapping.
        return streamModule.provideStream();
    }

    @Override
    public PersistentStore get() {
        return proxyProvide(module);
    }

    public static ComponentProvider create(StreamModule streamModule) {
        return new ComponentProvider(streamModule);
    }
}
