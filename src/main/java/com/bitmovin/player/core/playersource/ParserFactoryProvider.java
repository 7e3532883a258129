/*
 * Dagger factory for WebVttThumbnailTrackParser. On each get() it resolves a PlaylistFetcher, a
 * PlaylistParser and a DeficiencyService2 from its three providers and builds a new parser from
 * them through createParser.
 */
package com.bitmovin.player.core.playersource;

import com.bitmovin.player.core.thumbnail.PlaylistFetcher;
import com.bitmovin.player.core.diagnostics.DeficiencyService2;

public final class ParserFactoryProvider implements dagger.internal.Factory {
    private final javax.inject.Provider configProvider;
    private final javax.inject.Provider loaderProvider;
    private final javax.inject.Provider parserProvider;

    public ParserFactoryProvider(javax.inject.Provider loaderProvider, javax.inject.Provider parserProvider, javax.inject.Provider configProvider) {
        this.loaderProvider = loaderProvider;
        this.parserProvider = parserProvider;
        this.configProvider = configProvider;
    }

    @Override
    public WebVttThumbnailTrackParser get() {
        // The provider stored as configProvider is the one that supplies the DeficiencyService2,
        // so its value is cast to that type here.
        return createParser((PlaylistFetcher) this.loaderProvider.get(), (PlaylistParser) this.parserProvider.get(), (DeficiencyService2) this.configProvider.get());
    }

    public static ParserFactoryProvider create(javax.inject.Provider loaderProvider, javax.inject.Provider parserProvider, javax.inject.Provider configProvider) {
        return new ParserFactoryProvider(loaderProvider, parserProvider, configProvider);
    }

    /**
     * Returns a new parser on every call; the arguments reach the constructor in the same order
     * they are received.
     */
    public static WebVttThumbnailTrackParser createParser(PlaylistFetcher loader, PlaylistParser playlistParser, DeficiencyService2 deficiencyService) {
        return new WebVttThumbnailTrackParser(loader, playlistParser, deficiencyService);
    }
}
