/*
 * Dagger factory that builds ChunkSource from a StateStore2, resolving the store only inside get()
 * and returning a new ChunkSource on each call.
 */
package com.bitmovin.player.core.providers;

import com.bitmovin.player.core.state.StateStore2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChunkSourceFactory implements Factory<ChunkSource> {

    private final Provider<StateStore2> sourceProvider;

    public ChunkSourceFactory(Provider<StateStore2> sourceProvider) {
        this.sourceProvider = sourceProvider;
    }

    @Override
    public ChunkSource get() {
        return createInstance((StateStore2)this.sourceProvider.get());
    }

    public static ChunkSourceFactory createProvider(Provider<StateStore2> sourceProvider) {
        return new ChunkSourceFactory(sourceProvider);
    }

    /**
     * Bypasses the provider for callers that already hold the store.
     */
    public static ChunkSource createInstance(StateStore2 sourceProvider) {
        return new ChunkSource(sourceProvider);
    }
}
