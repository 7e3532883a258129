/*
 * Dagger factory for ScopedSource, which takes the most inputs of any factory here: a String, the
 * SourceStore2, a ScopeProvider, a PlaybackMetricsCalculator, an ExoPlayerConfig, the
 * SourceEventEmitter and a ComponentFactory. get() resolves all seven providers left to right and
 * forwards them through createInstance to the ScopedSource constructor, returning a new instance
 * on every call. The constructor and createProvider only store the providers.
 */
package com.bitmovin.player.core.providers;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.drm2.ComponentFactory;
import com.bitmovin.player.core.events.SourceEventEmitter;
import com.bitmovin.player.core.exoplayer.ExoPlayerConfig;
import com.bitmovin.player.core.state.SourceStore2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScopedSourceFactory implements Factory<ScopedSource> {

    /**
     * Supplies the String that is passed first to ScopedSource, and StreamKeyFactory and
     * TrackFactory also take a String provider in the first position.
     */
    private final Provider<String> keyProvider;

    private final Provider<SourceStore2> infoProvider;

    private final Provider<ScopeProvider> scopeProvider;

    /**
     * Supplies the PlaybackMetricsCalculator, whose four evaluate methods each take a String and
     * an ExoPlayerInfo.
     */
    private final Provider<PlaybackMetricsCalculator> metricsProvider;

    private final Provider<ExoPlayerConfig> configProvider;

    private final Provider<SourceEventEmitter> trackProvider;

    private final Provider<ComponentFactory> optionsProvider;

    public ScopedSourceFactory(Provider<String> keyProvider, Provider<SourceStore2> infoProvider, Provider<ScopeProvider> scopeProvider, Provider<PlaybackMetricsCalculator> metricsProvider, Provider<ExoPlayerConfig> configProvider, Provider<SourceEventEmitter> trackProvider, Provider<ComponentFactory> optionsProvider) {
        this.keyProvider = keyProvider;
        this.infoProvider = infoProvider;
        this.scopeProvider = scopeProvider;
        this.metricsProvider = metricsProvider;
        this.configProvider = configProvider;
        this.trackProvider = trackProvider;
        this.optionsProvider = optionsProvider;
    }

    @Override
    public ScopedSource get() {
        // Performs seven lookups per call in constructor order, so a provider that throws stops
        // construction before any ScopedSource exists.
        return createInstance((String)this.keyProvider.get(), (SourceStore2)this.infoProvider.get(), (ScopeProvider)this.scopeProvider.get(), (PlaybackMetricsCalculator)this.metricsProvider.get(), (ExoPlayerConfig)this.configProvider.get(), (SourceEventEmitter)this.trackProvider.get(), (ComponentFactory)this.optionsProvider.get());
    }

    public static ScopedSourceFactory createProvider(Provider<String> keyProvider, Provider<SourceStore2> infoProvider, Provider<ScopeProvider> scopeProvider, Provider<PlaybackMetricsCalculator> metricsProvider, Provider<ExoPlayerConfig> configProvider, Provider<SourceEventEmitter> trackProvider, Provider<ComponentFactory> optionsProvider) {
        return new ScopedSourceFactory(keyProvider, infoProvider, scopeProvider, metricsProvider, configProvider, trackProvider, optionsProvider);
    }

    public static ScopedSource createInstance(String keyProvider, SourceStore2 infoProvider, ScopeProvider scopeProvider, PlaybackMetricsCalculator metricsProvider, ExoPlayerConfig configProvider, SourceEventEmitter trackProvider, ComponentFactory optionsProvider) {
        return new ScopedSource(keyProvider, infoProvider, scopeProvider, metricsProvider, configProvider, trackProvider, optionsProvider);
    }
}
