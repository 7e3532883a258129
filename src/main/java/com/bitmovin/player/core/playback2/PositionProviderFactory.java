/*
 * Dagger Factory that builds an ExoLiveOffsetProvider around an ExoPlayerWrapper. get resolves the
 * raw Provider, casts the value and hands it to newInstance, so every call builds a new offset
 * provider; create only wraps the provider.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PositionProviderFactory implements Factory {

    private final Provider exoPlayer;

    public PositionProviderFactory(Provider exoPlayer) {
        this.exoPlayer = exoPlayer;
    }

    @Override
    public ExoLiveOffsetProvider get() {
        return newInstance((ExoPlayerWrapper) exoPlayer.get());
    }

    public static PositionProviderFactory create(Provider exoPlayer) {
        return new PositionProviderFactory(exoPlayer);
    }

    public static ExoLiveOffsetProvider newInstance(ExoPlayerWrapper exoPlayer) {
        return new ExoLiveOffsetProvider(exoPlayer);
    }
}
