/*
 * Dependency-injection factory that builds an HlsThumbnailSource from a scope provider, a playlist
 * fetcher, a deficiency service and an HLS manifest parser. Providers are stored at construction
 * and resolved only in get(). get() casts each result and hands them to the instance-taking
 * create. The provider-taking create wraps the four providers in a new factory.
 */
package com.bitmovin.player.core.hlsthumbnails;

import com.bitmovin.player.base.internal.util.ScopeProvider;
import com.bitmovin.player.core.drm2.HlsManifestParser;
import com.bitmovin.player.core.thumbnail.PlaylistFetcher;
import com.bitmovin.player.core.diagnostics.DeficiencyService2;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ScopedProviderFactory implements Factory {
    private final Provider deficiencyServiceProvider;
    private final Provider hlsManifestParserProvider;
    private final Provider playlistFetcherProvider;
    private final Provider scopeProviderProvider;

    /**
     * The argument order is scope provider, playlist fetcher, deficiency service, then manifest
     * parser. It differs from the alphabetical field order and must match what get() passes on.
     */
    public ScopedProviderFactory(Provider scopeProviderProvider2, Provider playlistFetcherProvider2, Provider deficiencyServiceProvider2, Provider hlsManifestParserProvider2) {
        this.scopeProviderProvider = scopeProviderProvider2;
        this.playlistFetcherProvider = playlistFetcherProvider2;
        this.deficiencyServiceProvider = deficiencyServiceProvider2;
        this.hlsManifestParserProvider = hlsManifestParserProvider2;
    }

    @Override
    public HlsThumbnailSource get() {
        // Every call constructs a new thumbnail source from freshly resolved dependencies, and any
        // provider yielding a mismatched type fails at its cast.
        return create((ScopeProvider) this.scopeProviderProvider.get(), (PlaylistFetcher) this.playlistFetcherProvider.get(), (DeficiencyService2) this.deficiencyServiceProvider.get(), (HlsManifestParser) this.hlsManifestParserProvider.get());
    }

    public static ScopedProviderFactory create(Provider scopeProviderProvider2, Provider playlistFetcherProvider2, Provider deficiencyServiceProvider2, Provider hlsManifestParserProvider2) {
        return new ScopedProviderFactory(scopeProviderProvider2, playlistFetcherProvider2, deficiencyServiceProvider2, hlsManifestParserProvider2);
    }

    public static HlsThumbnailSource create(ScopeProvider scopeProviderProvider2, PlaylistFetcher playlistFetcherProvider2, DeficiencyService2 deficiencyServiceProvider2, HlsManifestParser hlsManifestParserProvider2) {
        return new HlsThumbnailSource(scopeProviderProvider2, playlistFetcherProvider2, deficiencyServiceProvider2, hlsManifestParserProvider2);
    }
}
