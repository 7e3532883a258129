/*
 * Dagger Factory that builds a CastPlaybackTimeTracker around a CastPlayer2. get resolves the raw
 * Provider, casts the value and hands it to newInstance, so each get call builds a new tracker;
 * create only wraps a provider, and newInstance serves callers that already hold the player.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.core.cast.CastPlayer2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class BandwidthControllerFactory implements Factory {

    private final Provider castPlayer;

    public BandwidthControllerFactory(Provider castPlayer) {
        this.castPlayer = castPlayer;
    }

    @Override
    public CastPlaybackTimeTracker get() {
        return newInstance((CastPlayer2) castPlayer.get());
    }

    public static BandwidthControllerFactory create(Provider castPlayer) {
        return new BandwidthControllerFactory(castPlayer);
    }

    public static CastPlaybackTimeTracker newInstance(CastPlayer2 castPlayer) {
        return new CastPlaybackTimeTracker(castPlayer);
    }
}
