/*
 * Dagger factory combining the PlayerStore and a CastPlayer2 into a CastTrackEventHandler, taking
 * the same two inputs, in the same order, as CastMediaClientFactory.
 */
package com.bitmovin.player.core.cast;

import com.bitmovin.player.core.state.PlayerStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CastSourceFactory implements Factory<CastTrackEventHandler> {

    private final Provider<PlayerStore> playerProvider;

    private final Provider<CastPlayer2> sourceProvider;

    public CastSourceFactory(Provider<PlayerStore> playerProvider, Provider<CastPlayer2> sourceProvider) {
        this.playerProvider = playerProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public CastTrackEventHandler get() {
        // Each call resolves both providers again and returns a distinct handler.
        return createInstance((PlayerStore)this.playerProvider.get(), (CastPlayer2)this.sourceProvider.get());
    }

    public static CastSourceFactory createProvider(Provider<PlayerStore> playerProvider, Provider<CastPlayer2> sourceProvider) {
        return new CastSourceFactory(playerProvider, sourceProvider);
    }

    /**
     * Direct path for when the store and the cast player are already available.
     */
    public static CastTrackEventHandler createInstance(PlayerStore playerProvider, CastPlayer2 sourceProvider) {
        return new CastTrackEventHandler(playerProvider, sourceProvider);
    }
}
