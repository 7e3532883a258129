/*
 * Dagger factory that builds Track from a String, the SourceStore2 and a BufferedLoadControl,
 * reading the providers only in get() and returning a new Track on every call.
 */
package com.bitmovin.player.core.providers;

import com.bitmovin.player.core.exoplayer.BufferedLoadControl;
import com.bitmovin.player.core.state.SourceStore2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrackFactory implements Factory<Track> {

    /**
     * Supplies the String that is passed first to Track.
     */
    private final Provider<String> keyProvider;

    private final Provider<SourceStore2> infoProvider;

    private final Provider<BufferedLoadControl> configProvider;

    public TrackFactory(Provider<String> keyProvider, Provider<SourceStore2> infoProvider, Provider<BufferedLoadControl> configProvider) {
        this.keyProvider = keyProvider;
        this.infoProvider = infoProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Track get() {
        // Lookups run left to right, so the String is resolved before the store and the load
        // control.
        return createInstance((String)this.keyProvider.get(), (SourceStore2)this.infoProvider.get(), (BufferedLoadControl)this.configProvider.get());
    }

    public static TrackFactory createProvider(Provider<String> keyProvider, Provider<SourceStore2> infoProvider, Provider<BufferedLoadControl> configProvider) {
        return new TrackFactory(keyProvider, infoProvider, configProvider);
    }

    /**
     * Static path for when the three inputs are already resolved.
     */
    public static Track createInstance(String keyProvider, SourceStore2 infoProvider, BufferedLoadControl configProvider) {
        return new Track(keyProvider, infoProvider, configProvider);
    }
}
