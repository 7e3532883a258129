/*
 * Builds a DefaultMediaSourceFactoryProvider from six dependencies, each obtained by calling get()
 * on a held QG.a_2 and casting the result. create() stores the six QG.a_2 objects in a new
 * instance, and get() resolves them only when it is called. newInstance() takes already-resolved
 * values, so the same construction can run without this wrapper. Every call to get() builds a new
 * object.
 */
package com.bitmovin.player.core.cache;

import com.bitmovin.player.api.live.SourceLiveConfig;

public final class LiveSourceProvider implements kF.b_2 {
    /**
     * The field names do not match what they hold: sourceProvider yields the ConfigService2,
     * loaderProvider the UtcTimingInjector, trackProvider the CompositeLoaderFactory,
     * dashParserProvider the dash b_2 and dataSourceProvider the EventEmitter4.
     */
    private final QG.a_2 sourceProvider;

    private final QG.a_2 liveConfigProvider;

    private final QG.a_2 loaderProvider;

    private final QG.a_2 trackProvider;

    private final QG.a_2 dashParserProvider;

    private final QG.a_2 dataSourceProvider;

    public LiveSourceProvider(
            QG.a_2 sourceProvider,
            QG.a_2 liveConfigProvider,
            QG.a_2 loaderProvider,
            QG.a_2 trackProvider,
            QG.a_2 dashParserProvider,
            QG.a_2 dataSourceProvider
    ) {
        this.sourceProvider = sourceProvider;
        this.liveConfigProvider = liveConfigProvider;
        this.loaderProvider = loaderProvider;
        this.trackProvider = trackProvider;
        this.dashParserProvider = dashParserProvider;
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public DefaultMediaSourceFactoryProvider get() {
        // Each held value is cast to its expected type here. A QG.a_2 wired to the wrong type
        // therefore fails with ClassCastException only when get() runs, not at construction. A
        // null passes the cast unchanged and reaches the constructor.
        return newInstance(
                (com.bitmovin.player.core.playback.ConfigService2) this.sourceProvider.get(),
                (SourceLiveConfig) this.liveConfigProvider.get(),
                (com.bitmovin.player.core.R.CustomDashMediaSource.UtcTimingInjector) this.loaderProvider.get(),
                (com.bitmovin.player.core.source.CompositeLoaderFactory) this.trackProvider.get(),
                (androidx.media3.exoplayer.dash.b_2) this.dashParserProvider.get(),
                (com.bitmovin.player.core.events.EventEmitter4) this.dataSourceProvider.get()
        );
    }

    /**
     * All six parameters share one type, so swapping two still compiles; the order must match the
     * fields that get() casts to each type.
     */
    public static LiveSourceProvider create(
            QG.a_2 sourceProvider,
            QG.a_2 liveConfigProvider,
            QG.a_2 loaderProvider,
            QG.a_2 trackProvider,
            QG.a_2 dashParserProvider,
            QG.a_2 dataSourceProvider
    ) {
        return new LiveSourceProvider(
                sourceProvider,
                liveConfigProvider,
                loaderProvider,
                trackProvider,
                dashParserProvider,
                dataSourceProvider
        );
    }

    public static DefaultMediaSourceFactoryProvider newInstance(
            com.bitmovin.player.core.playback.ConfigService2 sourceService,
            SourceLiveConfig liveConfig,
            com.bitmovin.player.core.R.CustomDashMediaSource.UtcTimingInjector utcTimingInjector,
            com.bitmovin.player.core.source.CompositeLoaderFactory trackTypeProvider,
            androidx.media3.exoplayer.dash.b_2 internalDashParser,
            com.bitmovin.player.core.events.EventEmitter4 eventEmitter
    ) {
        return new DefaultMediaSourceFactoryProvider(
                sourceService,
                liveConfig,
                utcTimingInjector,
                trackTypeProvider,
                internalDashParser,
                eventEmitter
        );
    }
}
