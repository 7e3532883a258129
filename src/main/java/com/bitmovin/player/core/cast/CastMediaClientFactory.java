/*
 * Dagger factory that pairs the PlayerStore with a CastPlayer2 to construct a
 * CastPlayerStateBinder, storing the providers at construction and reading them on every get().
 */
package com.bitmovin.player.core.cast;

import com.bitmovin.player.core.state.PlayerStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CastMediaClientFactory implements Factory<CastPlayerStateBinder> {

    private final Provider<PlayerStore> playerProvider;

    private final Provider<CastPlayer2> sourceProvider;

    public CastMediaClientFactory(Provider<PlayerStore> playerProvider, Provider<CastPlayer2> sourceProvider) {
        this.playerProvider = playerProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public CastPlayerStateBinder get() {
        // The store is fetched before the cast player, and each call yields a separate binder
        // object.
        return createInstance((PlayerStore)this.playerProvider.get(), (CastPlayer2)this.sourceProvider.get());
    }

    public static CastMediaClientFactory createProvider(Provider<PlayerStore> playerProvider, Provider<CastPlayer2> sourceProvider) {
        return new CastMediaClientFactory(playerProvider, sourceProvider);
    }

    /**
     * Usable without the factory when both collaborators are already built.
     */
    public static CastPlayerStateBinder createInstance(PlayerStore playerProvider, CastPlayer2 sourceProvider) {
        return new CastPlayerStateBinder(playerProvider, sourceProvider);
    }
}
