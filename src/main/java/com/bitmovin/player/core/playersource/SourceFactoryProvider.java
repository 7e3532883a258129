/*
 * Dagger factory for SourceFactory. Each get() resolves the SourceConfigInput from its single
 * provider and builds a new SourceFactory around it.
 */
package com.bitmovin.player.core.playersource;

import sourceconfig.SourceConfigInput;

public final class SourceFactoryProvider implements dagger.internal.Factory {
    private final javax.inject.Provider provider;

    public SourceFactoryProvider(javax.inject.Provider sourceConfigProvider) {
        this.provider = sourceConfigProvider;
    }

    @Override
    public SourceFactory get() {
        // The provider is queried on every call, so a provider bound to a new config each time
        // yields factories with different configs.
        return createSource((SourceConfigInput) this.provider.get());
    }

    public static SourceFactoryProvider create(javax.inject.Provider sourceConfigProvider) {
        return new SourceFactoryProvider(sourceConfigProvider);
    }

    public static SourceFactory createSource(SourceConfigInput sourceConfig) {
        return new SourceFactory(sourceConfig);
    }
}
