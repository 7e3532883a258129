/*
 * Factory whose data sources are RedirectTrackingHttpDataSource instances built with the incoming
 * default request properties and fixed false/null arguments.
 */
package com.bitmovin.player.core.datasource

import androidx.media3.datasource.HttpDataSource

internal class CustomHttpDataSourceFactory : HttpDataSource.BaseFactory() {
    override fun createDataSourceInternal(defaultRequestProperties: HttpDataSource.RequestProperties) =
        RedirectTrackingHttpDataSource(
            false,
            defaultRequestProperties,
            null,
            false,
        )
}
