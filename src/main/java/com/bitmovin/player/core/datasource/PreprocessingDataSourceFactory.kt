/*
 * Creates HTTP data sources wrapped in a RequestTrackingDataSource tagged with a request type.
 * createDataSource() uses the type fixed at construction, while createHttpDataSourceForRequest
 * lets callers choose one. A base factory that supports per-type creation is given that type, and
 * any other base factory is asked for a plain data source.
 */
package com.bitmovin.player.core.datasource

import androidx.media3.datasource.HttpDataSource
import com.bitmovin.player.api.network.HttpRequestType

internal class PreprocessingDataSourceFactory(
    private val dataSourceType: HttpRequestType,
    private val baseDataSourceFactory: HttpDataSource.Factory,
    private val listener: RequestTrackingDataSource.RequestFinishedListener?,
) : HttpDataSource.Factory, RequestHttpDataSourceFactory {

    override fun setDefaultRequestProperties(defaultRequestProperties: MutableMap<String, String>) =
        baseDataSourceFactory.setDefaultRequestProperties(defaultRequestProperties)

    override fun createDataSource(): HttpDataSource = createHttpDataSourceForRequest(dataSourceType)

    override fun createHttpDataSourceForRequest(httpRequestType: HttpRequestType): HttpDataSource {
        val dataSource = if (baseDataSourceFactory is RequestHttpDataSourceFactory) {
            baseDataSourceFactory.createHttpDataSourceForRequest(httpRequestType)
        } else {
            baseDataSourceFactory.createDataSource()
        }

        return RequestTrackingDataSource(httpRequestType, dataSource, listener)
    }
}
