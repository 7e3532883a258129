/*
 * Dagger Factory that builds a TargetSyncStrategy around a BufferGuard. get resolves the raw
 * Provider, casts the value and passes it to newInstance, so each call builds a new strategy;
 * create only wraps the provider, and newInstance serves callers that already hold the guard.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.core.providers.BufferGuard;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LatencyProviderFactory implements Factory {

    private final Provider bufferGuard;

    public LatencyProviderFactory(Provider bufferGuard) {
        this.bufferGuard = bufferGuard;
    }

    @Override
    public TargetSyncStrategy get() {
        return newInstance((BufferGuard) bufferGuard.get());
    }

    public static LatencyProviderFactory create(Provider bufferGuard) {
        return new LatencyProviderFactory(bufferGuard);
    }

    public static TargetSyncStrategy newInstance(BufferGuard bufferGuard) {
        return new TargetSyncStrategy(bufferGuard);
    }
}
