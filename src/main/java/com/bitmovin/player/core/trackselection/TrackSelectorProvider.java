/*
 * Dagger factory that builds a BitmovinTrackSelector from a context, a track selection factory and
 * the player config. get fetches all three from their providers and creates a new selector on
 * every call, so instances are not shared unless the surrounding setup caches them. create wraps
 * the providers, and newInstance builds directly from values.
 */
package com.bitmovin.player.core.trackselection;

import android.content.Context;

import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

import com.bitmovin.player.api.PlayerConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class TrackSelectorProvider implements Factory {
    private final Provider contextProvider;
    private final Provider trackSelectionFactoryProvider;
    private final Provider playerConfigProvider;

    public TrackSelectorProvider(Provider provider, Provider provider2, Provider provider3) {
        this.contextProvider = provider;
        this.trackSelectionFactoryProvider = provider2;
        this.playerConfigProvider = provider3;
    }

    @Override
    public BitmovinTrackSelector get() {
        // Provider order must match the constructor: context, then track selection factory, then
        // config, or the casts throw.
        return newInstance((Context)this.contextProvider.get(), (ExoTrackSelection.Factory)this.trackSelectionFactoryProvider.get(), (PlayerConfig)this.playerConfigProvider.get());
    }

    public static TrackSelectorProvider create(Provider provider, Provider provider2, Provider provider3) {
        return new TrackSelectorProvider(provider, provider2, provider3);
    }

    public static BitmovinTrackSelector newInstance(Context context, ExoTrackSelection.Factory trackSelectionFactory, PlayerConfig playerConfig) {
        return new BitmovinTrackSelector(context, trackSelectionFactory, playerConfig);
    }
}
