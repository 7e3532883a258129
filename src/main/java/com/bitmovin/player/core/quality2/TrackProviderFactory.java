/*
 * Dagger factory for VideoFrameRateEstimator. Each get() resolves a RendererReportProcessor2 and a
 * TimeProvider and builds a new estimator from them.
 */
package com.bitmovin.player.core.quality2;

import com.bitmovin.player.core.drm2.TimeProvider;
import com.bitmovin.player.core.exoplayer.RendererReportProcessor2;

public final class TrackProviderFactory implements dagger.internal.Factory {
    private final javax.inject.Provider rendererReportProcessor;
    private final javax.inject.Provider timeProvider;

    public TrackProviderFactory(javax.inject.Provider rendererReportProcessor, javax.inject.Provider timeProvider) {
        this.rendererReportProcessor = rendererReportProcessor;
        this.timeProvider = timeProvider;
    }

    @Override
    public VideoFrameRateEstimator get() {
        // Both providers are queried on every call; no estimator is cached here.
        return create((RendererReportProcessor2) this.rendererReportProcessor.get(), (TimeProvider) this.timeProvider.get());
    }

    public static TrackProviderFactory create(javax.inject.Provider rendererReportProcessor, javax.inject.Provider timeProvider) {
        return new TrackProviderFactory(rendererReportProcessor, timeProvider);
    }

    /**
     * Takes resolved dependencies and forwards them to the estimator constructor.
     */
    public static VideoFrameRateEstimator create(RendererReportProcessor2 rendererReportProcessor, TimeProvider timeProvider) {
        return new VideoFrameRateEstimator(rendererReportProcessor, timeProvider);
    }
}
