/*
 * Defers building the real HttpDataSource.Factory until the first data source is requested, and
 * later calls reuse that same resolved factory.
 */
package com.bitmovin.player.core.datasource

import androidx.media3.datasource.HttpDataSource

internal class LazyHttpDataSourceFactory(
    private val baseFactory: Lazy<HttpDataSource.Factory>,
) : HttpDataSource.Factory {

    override fun createDataSource(): HttpDataSource {
        return baseFactory.value.createDataSource()
    }

    override fun setDefaultRequestProperties(requestProperties : Map<String, String>): HttpDataSource.Factory {
        // Default request properties cannot be set through this factory.
        throw UnsupportedOperationException()
    }

}
