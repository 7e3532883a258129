/*
 * Dagger factory that assembles a new PlayerThumbnailProvider on each get() from fifteen
 * dependencies, among them the player config, the ExoPlayer wrapper, a ThumbnailStore and the
 * WebVTT, HLS and DASH thumbnail helpers. The providers are kept unresolved and queried one by one
 * only inside get(), after which the values go to the static create overload that calls the
 * constructor. Wiring is purely positional, so the field order, the cast order in get() and the
 * constructor parameters must stay aligned.
 */
package com.bitmovin.player.core.thumbnail;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.R.ListStringConverter;
import com.bitmovin.player.core.statefactories.DashThumbnailTranslator;
import com.bitmovin.player.core.diagnostics.DeficiencyService2;
import com.bitmovin.player.core.drm2.DeviceInformationProvider;
import com.bitmovin.player.core.drm2.HlsManifestParser;
import com.bitmovin.player.core.events.EventEmitter4;
import com.bitmovin.player.core.exoplayer.ExoPlayerWrapper;
import com.bitmovin.player.core.hlsthumbnails.HlsThumbnailSource;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.state.SourceStore2;
import com.bitmovin.player.core.playersource.WebVttThumbnailTrackParser;

public final class MediaSessionFactory implements dagger.internal.Factory
{
    /**
     * What each provider must yield, as fixed by the casts in get(): sessionKeyProvider the String
     * key, scopeProvider the ScopeProvider, sourceProvider the SourceStore2, subtitleProvider the
     * EventEmitter4, thumbnailLoaderProvider the SourceList, configProvider the PlayerConfig,
     * mediaProvider the ExoPlayerWrapper, analyticsProvider the DeviceInformationProvider,
     * adsProvider the DeficiencyService2, subtitleSourceProvider the ThumbnailStore, drmProvider
     * the WebVttThumbnailTrackParser, networkProvider the HlsThumbnailSource, cacheProvider the
     * DashThumbnailTranslator, qualityProvider the HlsManifestParser and licenseProvider the
     * ListStringConverter.
     */
    private final javax.inject.Provider sessionKeyProvider;
    private final javax.inject.Provider scopeProvider;
    private final javax.inject.Provider sourceProvider;
    private final javax.inject.Provider subtitleProvider;
    private final javax.inject.Provider thumbnailLoaderProvider;
    private final javax.inject.Provider configProvider;
    private final javax.inject.Provider mediaProvider;
    private final javax.inject.Provider analyticsProvider;
    private final javax.inject.Provider adsProvider;
    private final javax.inject.Provider subtitleSourceProvider;
    private final javax.inject.Provider drmProvider;
    private final javax.inject.Provider networkProvider;
    private final javax.inject.Provider cacheProvider;
    private final javax.inject.Provider qualityProvider;
    private final javax.inject.Provider licenseProvider;

    /**
     * All fifteen parameters share the raw Provider type, so swapping two of them still compiles
     * and fails only later, when get() casts the values.
     */
    public MediaSessionFactory(javax.inject.Provider sessionKeyProvider, javax.inject.Provider scopeProvider, javax.inject.Provider sourceProvider, javax.inject.Provider subtitleProvider, javax.inject.Provider thumbnailLoaderProvider, javax.inject.Provider configProvider, javax.inject.Provider mediaProvider, javax.inject.Provider analyticsProvider, javax.inject.Provider adsProvider, javax.inject.Provider subtitleSourceProvider, javax.inject.Provider drmProvider, javax.inject.Provider networkProvider, javax.inject.Provider cacheProvider, javax.inject.Provider qualityProvider, javax.inject.Provider licenseProvider) {
        this.sessionKeyProvider = sessionKeyProvider;
        this.scopeProvider = scopeProvider;
        this.sourceProvider = sourceProvider;
        this.subtitleProvider = subtitleProvider;
        this.thumbnailLoaderProvider = thumbnailLoaderProvider;
        this.configProvider = configProvider;
        this.mediaProvider = mediaProvider;
        this.analyticsProvider = analyticsProvider;
        this.adsProvider = adsProvider;
        this.subtitleSourceProvider = subtitleSourceProvider;
        this.drmProvider = drmProvider;
        this.networkProvider = networkProvider;
        this.cacheProvider = cacheProvider;
        this.qualityProvider = qualityProvider;
        this.licenseProvider = licenseProvider;
    }

    @Override
    public PlayerThumbnailProvider get() {
        // Each provider is queried once per call, in field order; a provider returning the wrong
        // type throws ClassCastException before the PlayerThumbnailProvider is built, and an
        // exception from any provider likewise aborts construction.
        return create((String) this.sessionKeyProvider.get(), (ScopeProvider) this.scopeProvider.get(), (SourceStore2) this.sourceProvider.get(), (EventEmitter4) this.subtitleProvider.get(), (SourceList) this.thumbnailLoaderProvider.get(), (PlayerConfig) this.configProvider.get(), (ExoPlayerWrapper) this.mediaProvider.get(), (DeviceInformationProvider) this.analyticsProvider.get(), (DeficiencyService2) this.adsProvider.get(), (ThumbnailStore) this.subtitleSourceProvider.get(), (WebVttThumbnailTrackParser) this.drmProvider.get(), (HlsThumbnailSource) this.networkProvider.get(), (DashThumbnailTranslator) this.cacheProvider.get(), (HlsManifestParser) this.qualityProvider.get(), (ListStringConverter) this.licenseProvider.get());
    }

    /**
     * Static wrapper around the constructor; no provider is resolved here.
     */
    public static MediaSessionFactory create(javax.inject.Provider sessionKeyProvider, javax.inject.Provider scopeProvider, javax.inject.Provider sourceProvider, javax.inject.Provider subtitleProvider, javax.inject.Provider thumbnailLoaderProvider, javax.inject.Provider configProvider, javax.inject.Provider mediaProvider, javax.inject.Provider analyticsProvider, javax.inject.Provider adsProvider, javax.inject.Provider subtitleSourceProvider, javax.inject.Provider drmProvider, javax.inject.Provider networkProvider, javax.inject.Provider cacheProvider, javax.inject.Provider qualityProvider, javax.inject.Provider licenseProvider) {
        return new MediaSessionFactory(sessionKeyProvider, scopeProvider, sourceProvider, subtitleProvider, thumbnailLoaderProvider, configProvider, mediaProvider, analyticsProvider, adsProvider, subtitleSourceProvider, drmProvider, networkProvider, cacheProvider, qualityProvider, licenseProvider);
    }

    /**
     * Here the parameters, despite their Provider suffix, are resolved values; they pass straight
     * to the PlayerThumbnailProvider constructor in the same order, so the thumbnail provider can
     * also be built without Dagger.
     */
    public static PlayerThumbnailProvider create(String sessionKeyProvider, ScopeProvider scopeProvider, SourceStore2 sourceProvider, EventEmitter4 subtitleProvider, SourceList thumbnailLoaderProvider, PlayerConfig configProvider, ExoPlayerWrapper mediaProvider, DeviceInformationProvider analyticsProvider, DeficiencyService2 adsProvider, ThumbnailStore subtitleSourceProvider, WebVttThumbnailTrackParser drmProvider, HlsThumbnailSource networkProvider, DashThumbnailTranslator cacheProvider, HlsManifestParser qualityProvider, ListStringConverter licenseProvider) {
        return new PlayerThumbnailProvider(sessionKeyProvider, scopeProvider, sourceProvider, subtitleProvider, thumbnailLoaderProvider, configProvider, mediaProvider, analyticsProvider, adsProvider, subtitleSourceProvider, drmProvider, networkProvider, cacheProvider, qualityProvider, licenseProvider);
    }
}
