/*
 * Stateless factory for the ScopeProvider built by BandwidthModule.INSTANCE; create() returns one
 * holder-built instance, and get() delegates to provide() on every call.
 */
package com.bitmovin.player.core.factory;

import com.bitmovin.player.base.internal.util.ScopeProvider;

public final class ScopeProviderSource implements app.events4.ProvidingFactory<ScopeProvider> {

    /**
     * INSTANCE is initialized once, when this holder class is first touched by create().
     */
    public abstract static class SingletonHolder {

        private static final ScopeProviderSource INSTANCE = new ScopeProviderSource();

        public static ScopeProviderSource instance() {
            return INSTANCE;
        }
    }

    public static ScopeProviderSource create() {
        return SingletonHolder.instance();
    }

    public static ScopeProvider provide() {
        return (ScopeProvider) app.events4.ProvisionChecks.checkProvided(BandwidthModule.INSTANCE.createScopeProvider());
    }

    @Override
    public ScopeProvider get() {
        return provide();
    }
}
