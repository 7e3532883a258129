/*
 * Builds a DefaultSubtitleMediaSourceFactory from a DeficiencyService2, an ExoPlayerWrapper and a
 * SubtitleMediaSourceFactory. create() stores three QG.a_2 objects and get() resolves and casts
 * them at call time. newInstance() forwards resolved values to the constructor in the same order.
 */
package com.bitmovin.player.core.cache;

public final class StreamConfigProvider implements kF.b_2 {
    /**
     * Field names differ from their contents: dataProvider yields the DeficiencyService2,
     * configProvider the ExoPlayerWrapper and sourceProvider the SubtitleMediaSourceFactory.
     */
    private final QG.a_2 dataProvider;

    private final QG.a_2 configProvider;

    private final QG.a_2 sourceProvider;

    public StreamConfigProvider(
            QG.a_2 dataProvider,
            QG.a_2 configProvider,
            QG.a_2 sourceProvider
    ) {
        this.dataProvider = dataProvider;
        this.configProvider = configProvider;
        this.sourceProvider = sourceProvider;
    }

    @Override
    public DefaultSubtitleMediaSourceFactory get() {
        // A new instance is built on every call, and a value of the wrong type fails with
        // ClassCastException here.
        return newInstance(
                (com.bitmovin.player.core.diagnostics.DeficiencyService2) this.dataProvider.get(),
                (com.bitmovin.player.core.exoplayer.ExoPlayerWrapper) this.configProvider.get(),
                (SubtitleMediaSourceFactory) this.sourceProvider.get()
        );
    }

    public static StreamConfigProvider create(
            QG.a_2 dataProvider,
            QG.a_2 configProvider,
            QG.a_2 sourceProvider
    ) {
        return new StreamConfigProvider(
                dataProvider, configProvider, sourceProvider);
    }

    public static DefaultSubtitleMediaSourceFactory newInstance(
            com.bitmovin.player.core.diagnostics.DeficiencyService2 deficiencyService,
            com.bitmovin.player.core.exoplayer.ExoPlayerWrapper exoPlayerWrapper,
            SubtitleMediaSourceFactory mediaSourceFactory
    ) {
        return new DefaultSubtitleMediaSourceFactory(
                deficiencyService, exoPlayerWrapper, mediaSourceFactory);
    }
}
