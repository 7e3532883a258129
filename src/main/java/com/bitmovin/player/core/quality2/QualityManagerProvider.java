/*
 * Dagger factory for VideoQualityMapper. Each get() resolves a String id, a SourceList, a
 * TrackMatcher and a DeficiencyService2 and passes them to a new mapper.
 */
package com.bitmovin.player.core.quality2;

import com.bitmovin.player.core.quality.TrackMatcher;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.diagnostics.DeficiencyService2;

public final class QualityManagerProvider implements dagger.internal.Factory {
    private final javax.inject.Provider deficiencyService;
    private final javax.inject.Provider id;
    private final javax.inject.Provider sourceList;
    private final javax.inject.Provider trackMatcher;

    public QualityManagerProvider(javax.inject.Provider id, javax.inject.Provider sourceList, javax.inject.Provider trackMatcher, javax.inject.Provider deficiencyService) {
        this.id = id;
        this.sourceList = sourceList;
        this.trackMatcher = trackMatcher;
        this.deficiencyService = deficiencyService;
    }

    @Override
    public VideoQualityMapper get() {
        // The id provider must yield a String; any other type fails the cast here.
        return create((String) this.id.get(), (SourceList) this.sourceList.get(), (TrackMatcher) this.trackMatcher.get(), (DeficiencyService2) this.deficiencyService.get());
    }

    public static QualityManagerProvider create(javax.inject.Provider id, javax.inject.Provider sourceList, javax.inject.Provider trackMatcher, javax.inject.Provider deficiencyService) {
        return new QualityManagerProvider(id, sourceList, trackMatcher, deficiencyService);
    }

    /**
     * Builds a new mapper for each call, forwarding the arguments in the order received.
     */
    public static VideoQualityMapper create(String id, SourceList sourceList, TrackMatcher trackMatcher, DeficiencyService2 deficiencyService) {
        return new VideoQualityMapper(id, sourceList, trackMatcher, deficiencyService);
    }
}
