/*
 * Dependency-injection factory that builds a CastItemTracker from a SourceRegistry and a
 * TrackListenerRegistry. It resolves both providers only when get() is called and forwards them to
 * the instance-taking create.
 */
package com.bitmovin.player.core.cast;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class RegistryFactory implements Factory {
    private final Provider sourceRegistryProvider;
    private final Provider trackListenerRegistryProvider;

    public RegistryFactory(Provider sourceRegistryProvider2, Provider trackListenerRegistryProvider2) {
        this.sourceRegistryProvider = sourceRegistryProvider2;
        this.trackListenerRegistryProvider = trackListenerRegistryProvider2;
    }

    @Override
    public CastItemTracker get() {
        // Each call builds a new tracker. Both registries are interface types, so any
        // implementation the providers yield passes the casts.
        return create((SourceRegistry) this.sourceRegistryProvider.get(), (TrackListenerRegistry) this.trackListenerRegistryProvider.get());
    }

    public static RegistryFactory create(Provider sourceRegistryProvider2, Provider trackListenerRegistryProvider2) {
        return new RegistryFactory(sourceRegistryProvider2, trackListenerRegistryProvider2);
    }

    public static CastItemTracker create(SourceRegistry sourceRegistryProvider2, TrackListenerRegistry trackListenerRegistryProvider2) {
        return new CastItemTracker(sourceRegistryProvider2, trackListenerRegistryProvider2);
    }
}
