/*
 * Builds a DefaultMediaSourceProvider from twelve dependencies, each held as a QG.a_2 and resolved
 * by get() at call time. create() only stores the twelve objects. get() calls get() on each, casts
 * the results and passes them to newInstance(), which forwards them by position to the
 * DefaultMediaSourceProvider constructor. newInstance() can also be called directly with resolved
 * values, and each get() call produces a new DefaultMediaSourceProvider.
 */
package com.bitmovin.player.core.cache;

import android.os.Handler;

import com.bitmovin.player.api.PlayerConfig;
import com.bitmovin.player.core.playback.SourceList;
import com.bitmovin.player.core.state.SourceStore2;

public final class PlayerCoreProvider implements kF.b_2 {

    private final QG.a_2 userAgentProvider;

    private final QG.a_2 configProvider;

    private final QG.a_2 handlerProvider;

    /**
     * storageProvider yields a SourceList and networkProvider a MediaSourceManager, whatever their
     * names suggest.
     */
    private final QG.a_2 storageProvider;

    private final QG.a_2 networkProvider;

    /**
     * Despite its name, this field supplies the SourceFactoryProvider. The next field,
     * sourceFactoriesProvider, supplies the MediaSourceFactories, so the two must not be swapped
     * when wiring.
     */
    private final QG.a_2 mediaSourceFactoriesProvider;

    private final QG.a_2 sourceFactoriesProvider;

    private final QG.a_2 playlistFilterProvider;

    /**
     * eventProvider yields a DownloadQualityListener, drmProvider a RetryLoadErrorPolicy,
     * adProvider a C1.s_2.a_2 and analyticsProvider a SourceStore2.
     */
    private final QG.a_2 eventProvider;

    private final QG.a_2 drmProvider;

    private final QG.a_2 adProvider;

    private final QG.a_2 analyticsProvider;

    public PlayerCoreProvider(
            QG.a_2 userAgentProvider,
            QG.a_2 configProvider,
            QG.a_2 handlerProvider,
            QG.a_2 storageProvider,
            QG.a_2 networkProvider,
            QG.a_2 mediaSourceFactoriesProvider,
            QG.a_2 sourceFactoriesProvider,
            QG.a_2 playlistFilterProvider,
            QG.a_2 eventProvider,
            QG.a_2 drmProvider,
            QG.a_2 adProvider,
            QG.a_2 analyticsProvider
    ) {
        this.userAgentProvider = userAgentProvider;
        this.configProvider = configProvider;
        this.handlerProvider = handlerProvider;
        this.storageProvider = storageProvider;
        this.networkProvider = networkProvider;
        this.mediaSourceFactoriesProvider = mediaSourceFactoriesProvider;
        this.sourceFactoriesProvider = sourceFactoriesProvider;
        this.playlistFilterProvider = playlistFilterProvider;
        this.eventProvider = eventProvider;
        this.drmProvider = drmProvider;
        this.adProvider = adProvider;
        this.analyticsProvider = analyticsProvider;
    }

    @Override
    public DefaultMediaSourceProvider get() {
        // Resolution runs top to bottom because Java evaluates arguments left to right. A
        // ClassCastException from a mistyped provider therefore stops the call before later
        // providers are asked. A null result passes its cast and reaches the constructor as is.
        return newInstance(
                (String) this.userAgentProvider.get(),
                (PlayerConfig) this.configProvider.get(),
                (Handler) this.handlerProvider.get(),
                (SourceList) this.storageProvider.get(),
                (com.bitmovin.player.core.source.MediaSourceManager) this.networkProvider.get(),
                (SourceFactoryProvider) this.mediaSourceFactoriesProvider.get(),
                (MediaSourceFactories) this.sourceFactoriesProvider.get(),
                (PlaylistFilter) this.playlistFilterProvider.get(),
                (com.bitmovin.player.core.quality.DownloadQualityListener) this.eventProvider.get(),
                (com.bitmovin.player.core.exoplayer.RetryLoadErrorPolicy) this.drmProvider.get(),
                (C1.s_2.a_2) this.adProvider.get(),
                (SourceStore2) this.analyticsProvider.get());
    }

    /**
     * With twelve parameters of one type, the compiler cannot catch a misordered call. A swap
     * shows up only as a ClassCastException in get(), or not at all if the affected values are
     * null.
     */
    public static PlayerCoreProvider create(
            QG.a_2 userAgentProvider,
            QG.a_2 configProvider,
            QG.a_2 handlerProvider,
            QG.a_2 storageProvider,
            QG.a_2 networkProvider,
            QG.a_2 mediaSourceFactoriesProvider,
            QG.a_2 sourceFactoriesProvider,
            QG.a_2 playlistFilterProvider,
            QG.a_2 eventProvider,
            QG.a_2 drmProvider,
            QG.a_2 adProvider,
            QG.a_2 analyticsProvider
    ) {
        return new PlayerCoreProvider(
                userAgentProvider,
                configProvider,
                handlerProvider,
                storageProvider,
                networkProvider,
                mediaSourceFactoriesProvider,
                sourceFactoriesProvider,
                playlistFilterProvider,
                eventProvider,
                drmProvider,
                adProvider,
                analyticsProvider
        );
    }

    /**
     * Parameter names here differ from the field names: drmRetryPolicy receives what drmProvider
     * supplies, and eventEmitter receives what eventProvider supplies. Only position links them.
     */
    public static DefaultMediaSourceProvider newInstance(
            String userAgent,
            PlayerConfig config,
            Handler mainHandler,
            SourceList sourceStorage,
            com.bitmovin.player.core.source.MediaSourceManager mediaSourceLifeCycle,
            SourceFactoryProvider sourceFactoryProvider,
            MediaSourceFactories mediaSourceFactories,
            PlaylistFilter playlistFilter,
            com.bitmovin.player.core.quality.DownloadQualityListener eventEmitter,
            com.bitmovin.player.core.exoplayer.RetryLoadErrorPolicy drmRetryPolicy,
            C1.s_2.a_2 adsLoaderFactory,
            SourceStore2 analyticsCollectorProvider
    ) {
        return new DefaultMediaSourceProvider(
                userAgent,
                config,
                mainHandler,
                sourceStorage,
                mediaSourceLifeCycle,
                sourceFactoryProvider,
                mediaSourceFactories,
                playlistFilter,
                eventEmitter,
                drmRetryPolicy,
                adsLoaderFactory,
                analyticsCollectorProvider
        );
    }
}
