/*
 * Mutable holder of manifest, media data and optional variant factories, which cache setup rewraps
 * in place.
 */
package com.bitmovin.player.core.cache

import androidx.media3.datasource.DataSource

internal data class DataSourceFactoryHolder(
    var manifestDataSourceFactory: DataSource.Factory,
    var dataDataSourceFactory: DataSource.Factory,
    var variantDataSourceFactory: DataSource.Factory?
)
