/*
 * Dagger factory that builds a new BitmovinTrackSelection.Factory from the player config each time
 * get is called. create wraps the provider, and newInstance builds directly from a config value.
 */
package com.bitmovin.player.core.trackselection;

import com.bitmovin.player.api.PlayerConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class SelectionParametersProvider implements Factory {
    private final Provider playerConfigProvider;

    public SelectionParametersProvider(Provider provider) {
        this.playerConfigProvider = provider;
    }

    @Override
    public BitmovinTrackSelection.Factory get() {
        return newInstance((PlayerConfig)this.playerConfigProvider.get());
    }

    public static SelectionParametersProvider create(Provider provider) {
        return new SelectionParametersProvider(provider);
    }

    public static BitmovinTrackSelection.Factory newInstance(PlayerConfig playerConfig) {
        return new BitmovinTrackSelection.Factory(playerConfig);
    }
}
