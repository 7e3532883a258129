/*
 * Dagger factory that builds Timeline from the SourceStore2 and a Track, and the Track provider
 * can be a TrackFactory, which yields a new Track per call.
 */
package com.bitmovin.player.core.providers;

import com.bitmovin.player.core.state.SourceStore2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TimelineFactory implements Factory<Timeline> {

    private final Provider<SourceStore2> infoProvider;

    private final Provider<Track> sourceProvider;

    public TimelineFactory(Provider<SourceStore2> infoProvider, Provider<Track> sourceProvider) {
        this.infoProvider = infoProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public Timeline get() {
        // Resolves the store first and the Track second, and each call constructs a separate
        // Timeline.
        return createInstance((SourceStore2)this.infoProvider.get(), (Track)this.sourceProvider.get());
    }

    public static TimelineFactory createProvider(Provider<SourceStore2> infoProvider, Provider<Track> sourceProvider) {
        return new TimelineFactory(infoProvider, sourceProvider);
    }

    /**
     * Direct path for when both values already exist.
     */
    public static Timeline createInstance(SourceStore2 infoProvider, Track sourceProvider) {
        return new Timeline(infoProvider, sourceProvider);
    }
}
