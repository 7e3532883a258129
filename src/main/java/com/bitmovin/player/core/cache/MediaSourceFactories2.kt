/*
 * Helpers that build the concrete base factories DefaultMediaSourceFactoryProvider configures
 * further for HLS extraction, DASH and Smooth Streaming.
 */
package com.bitmovin.player.core.cache

import com.bitmovin.player.core.R.BitmovinDashChunkSource
import com.bitmovin.player.core.R.CustomDashMediaSource
import com.bitmovin.player.core.hls.CustomHlsExtractorFactory
import com.bitmovin.player.core.requesttypes.RequestTypeDataSourceFactory
import com.bitmovin.player.core.requesttypes.SmoothRequestTypeFactories

/**
 * Returns a CustomHlsExtractorFactory built with a fixed 4 and the given flag, used as the HLS
 * extractor factory.
 */
fun createLoadErrorPolicy(
    useCustomExtractors: Boolean,
) = CustomHlsExtractorFactory(
    4,
    useCustomExtractors,
)

/**
 * Media segments load through the given chunk source factory, while the MPD loads through the
 * holder's manifest factory.
 */
fun createDashChunkSourceFactory(
    factoryHolder: DataSourceFactoryHolder,
    chunkSourceFactory: BitmovinDashChunkSource.Factory,
) = CustomDashMediaSource.CustomDashMediaSourceFactory(
    chunkSourceFactory,
    factoryHolder.manifestDataSourceFactory,
)

/**
 * Only data requests are wrapped in RequestTypeDataSourceFactory. The manifest factory is passed
 * through unwrapped.
 */
fun createSmoothExtractorFactory(factoryHolder: DataSourceFactoryHolder) =
    SmoothRequestTypeFactories.Factory(
        RequestTypeDataSourceFactory(factoryHolder.dataDataSourceFactory),
        factoryHolder.manifestDataSourceFactory,
    )
