/*
 * Dagger factory that builds an AudioTrackGroupMapper from five injected providers. The
 * constructor only stores the providers. Each get call pulls one value from every provider, casts
 * it to the matching parameter type and passes all five to the static create, which calls the
 * mapper's constructor. So every get call yields a new mapper, built from whatever the providers
 * return at that moment.
 */
package com.bitmovin.player.core.audiotrack;

import com.bitmovin.player.core.diagnostics.DiagnosticsService;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.audio.QualityListSource;

public final class ApiServiceFactory implements dagger.internal.Factory {
    private final javax.inject.Provider sourceIdProvider;
    private final javax.inject.Provider sourceListProvider;
    private final javax.inject.Provider qualityListSourceProvider;
    private final javax.inject.Provider deficiencyServiceProvider;
    private final javax.inject.Provider sourceConverterProvider;

    /**
     * Order is positional: source id string, source list, quality list source, diagnostics
     * service, then source converter; a swap only surfaces as a ClassCastException in get.
     */
    public ApiServiceFactory(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
        this.sourceIdProvider = provider;
        this.sourceListProvider = provider2;
        this.qualityListSourceProvider = provider3;
        this.deficiencyServiceProvider = provider4;
        this.sourceConverterProvider = provider5;
    }

    @Override
    public AudioTrackGroupMapper get() {
        // A provider that returns an object of the wrong type throws ClassCastException here,
        // before the mapper is built.
        return create((String) sourceIdProvider.get(), (SourceList) sourceListProvider.get(), (QualityListSource) qualityListSourceProvider.get(), (DiagnosticsService) deficiencyServiceProvider.get(), (SourceConverter) sourceConverterProvider.get());
    }

    public static ApiServiceFactory create(javax.inject.Provider provider, javax.inject.Provider provider2, javax.inject.Provider provider3, javax.inject.Provider provider4, javax.inject.Provider provider5) {
        return new ApiServiceFactory(provider, provider2, provider3, provider4, provider5);
    }

    public static AudioTrackGroupMapper create(String str, SourceList sourceList, QualityListSource qualityListSource, DiagnosticsService deficiencyService, SourceConverter sourceConverter) {
        return new AudioTrackGroupMapper(str, sourceList, qualityListSource, deficiencyService, sourceConverter);
    }
}
