package com.bitmovin.player.core.hls

import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.hls.HlsDataSourceFactory

/**
 * Replaces the media data type with [replacementType] before creating the data source.
 */
class RemappedHlsDataSourceFactory(
    private val replacementType: Int,
    private val hlsDataSourceFactory: HlsDataSourceFactory,
) : HlsDataSourceFactory {
    override fun createDataSource(requestType: Int): DataSource {
        // Only generic media loads are remapped; DRM, manifest and other data types pass through
        // unchanged.
        val type = if (requestType == C.DATA_TYPE_MEDIA) replacementType else requestType
        return hlsDataSourceFactory.createDataSource(type)
    }
}
