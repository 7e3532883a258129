/*
 * Creates PreprocessingHttpDataSource instances around sources from a base factory, passing on the
 * user agent, PlayerConfig and warning callback. Sources are built per request type, and
 * createDataSource uses the type given at construction.
 */
package com.bitmovin.player.core.datasource

import androidx.media3.datasource.HttpDataSource
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.core.diagnostics.WarningCallback

internal class PreprocessingHttpDataSourceFactory(
    private val userAgent: String,
    private val dataSourceType: HttpRequestType,
    private val baseDataSourceFactory: HttpDataSource.Factory,
    private val playerConfig: PlayerConfig,
    private val warningCallback: WarningCallback,
) : HttpDataSource.Factory,
    RequestHttpDataSourceFactory {

    override fun createHttpDataSourceForRequest(httpRequestType: HttpRequestType): HttpDataSource =
        PreprocessingHttpDataSource(
            userAgent = userAgent,
            dataSourceType = httpRequestType,
            baseDataSource = if (baseDataSourceFactory is RequestHttpDataSourceFactory) {
                // When the base factory also supports typed creation, the request type reaches it
                // too; otherwise its plain data source is wrapped.
                baseDataSourceFactory.createHttpDataSourceForRequest(httpRequestType)
            } else {
                baseDataSourceFactory.createDataSource()
            },
            playerConfig = playerConfig,
            warningCallback = warningCallback,
        )

    /**
     * Forwards to the base factory and returns whatever that factory returns, not this wrapper.
     */
    override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): HttpDataSource.Factory =
        baseDataSourceFactory.setDefaultRequestProperties(defaultRequestProperties)

    override fun createDataSource(): HttpDataSource = createHttpDataSourceForRequest(dataSourceType)
}
