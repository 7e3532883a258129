/*
 * Builds AudioQualityFilter objects. get() reads a track ID string, a SourceList, a TrackMatcher
 * and a DeficiencyService2 from four stored suppliers and passes them to newInstance, which
 * constructs a new filter on each call.
 */
package com.bitmovin.player.core.audio;

import com.bitmovin.player.core.diagnostics.DeficiencyService2;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.quality.TrackMatcher;

public final class MediaSourceFactory implements kF.b_2 {
    private final QG.a_2 trackMatcherProvider;
    private final QG.a_2 sourceListProvider;
    private final QG.a_2 diagnosticsServiceProvider;
    private final QG.a_2 trackIdProvider;

    /**
     * Parameter order differs from field declaration order. get() reads the values as ID, source
     * list, matcher and diagnostics service, so suppliers must be passed in that order.
     */
    public MediaSourceFactory(QG.a_2 trackIdProvider, QG.a_2 sourceListProvider, QG.a_2 trackMatcherProvider, QG.a_2 diagnosticsServiceProvider) {
        this.trackIdProvider = trackIdProvider;
        this.sourceListProvider = sourceListProvider;
        this.trackMatcherProvider = trackMatcherProvider;
        this.diagnosticsServiceProvider = diagnosticsServiceProvider;
    }

    @Override
    public AudioQualityFilter get() {
        // A supplier giving a non-String for the ID fails here with a ClassCastException. The ID
        // itself is not checked for null.
        return newInstance((String) this.trackIdProvider.get(), (SourceList) this.sourceListProvider.get(), (TrackMatcher) this.trackMatcherProvider.get(), (DeficiencyService2) this.diagnosticsServiceProvider.get());
    }

    public static MediaSourceFactory create(QG.a_2 trackIdProvider, QG.a_2 sourceListProvider, QG.a_2 trackMatcherProvider, QG.a_2 diagnosticsServiceProvider) {
        return new MediaSourceFactory(trackIdProvider, sourceListProvider, trackMatcherProvider, diagnosticsServiceProvider);
    }

    public static AudioQualityFilter newInstance(String trackId, SourceList sourceListProvider, TrackMatcher trackMatcher, DeficiencyService2 diagnosticsService) {
        return new AudioQualityFilter(trackId, sourceListProvider, trackMatcher, diagnosticsService);
    }
}
