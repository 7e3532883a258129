/*
 * Contract for building one source factory per stream format: HLS, DASH, SmoothStreaming and a
 * custom progressive one. Each is built from a DataSourceFactoryHolder.
 */
package com.bitmovin.player.core.cache;

import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;

public interface MediaSourceFactories {
    HlsMediaSource.Factory createHlsFactory(DataSourceFactoryHolder sourceFactory);

    DashMediaSource.Factory createDashFactory(DataSourceFactoryHolder sourceFactory);

    com.bitmovin.player.core.source.CustomMediaSource.Factory createProgressiveFactory(DataSourceFactoryHolder dataSourceFactoryHolder);

    SsMediaSource.Factory createSmoothStreamingFactory(DataSourceFactoryHolder sourceFactory);
}
