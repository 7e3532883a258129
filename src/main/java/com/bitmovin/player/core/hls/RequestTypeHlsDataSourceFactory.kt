/*
 * Adapts a DataSource.Factory to HLS's per-request-type interface. It turns media3 data types,
 * including custom media types, into HttpRequestType values and asks a RequestDataSourceFactory
 * for a matching data source. Any other kind of factory ignores the type.
 */
package com.bitmovin.player.core.hls

import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.hls.HlsDataSourceFactory
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.core.datasource.RequestDataSourceFactory

/**
 * Allows to use request type when creating datasources when using [RequestDataSourceFactory].
 */
class RequestTypeHlsDataSourceFactory(
    private val dataSourceFactory: DataSource.Factory,
) : HlsDataSourceFactory {

    override fun createDataSource(requestType: Int): DataSource {
        // Without a RequestDataSourceFactory, the request type is dropped and every request is
        // served by the same plain createDataSource call.
        if (dataSourceFactory !is RequestDataSourceFactory) {
            return dataSourceFactory.createDataSource()
        }

        // Custom data types 10001 to 10003 stand for video, audio and subtitle media.
        val httpRequestType = when (requestType) {
            // Unremapped media requests, unknown types and any type not listed here, such as
            // playlist loads, all become Unknown.
            C.DATA_TYPE_UNKNOWN, C.DATA_TYPE_MEDIA -> HttpRequestType.Unknown
            10001 -> HttpRequestType.MediaVideo
            10002 -> HttpRequestType.MediaAudio
            10003 -> HttpRequestType.MediaSubtitles
            // In media3 HLS, AES key loads use C.DATA_TYPE_DRM, so they map to KeyHlsAes.
            C.DATA_TYPE_DRM -> HttpRequestType.KeyHlsAes
            else -> HttpRequestType.Unknown
        }

        // The type check above smart-casts dataSourceFactory, which makes
        // createDataSourceForRequest callable here.
        return dataSourceFactory.createDataSourceForRequest(httpRequestType)
    }
}
