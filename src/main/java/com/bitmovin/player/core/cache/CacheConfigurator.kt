/*
 * Wraps a source's data source factories in media3 cache-backed factories when caching applies,
 * and maps a source type to the request type of its manifest. setupCache hands off to
 * configureSource, which picks the cache. Offline sources get the cache registered for their cache
 * directory, along with their resource identifier callback. Other sources use the player-wide
 * cache, if one is given. setupCacheDefaults then replaces each factory in the mutable holder with
 * a CacheDataSource.Factory whose upstream is the previous factory.
 */
package com.bitmovin.player.core.cache

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.offline.OfflineSourceConfig
import com.bitmovin.player.api.offline.ResourceIdentifierCallback
import com.bitmovin.player.api.source.SourceConfig
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.offline2.CacheRegistry
import com.bitmovin.player.core.offlinesupport.ResourceIdentifierMapper

internal fun setupCache(
    dataSourceFactoryHolder: DataSourceFactoryHolder,
    sourceConfig: SourceConfig,
    cache: Cache?,
    context: Context
) {
    configureSource(dataSourceFactoryHolder, sourceConfig, cache, context)
}

internal fun getRequestType(sourceConfig: SourceConfig): HttpRequestType {
    return getRequestTypeFromSourceType(sourceConfig)
}

private fun getRequestTypeFromSourceType(sourceConfig: SourceConfig): HttpRequestType {
    // DASH, HLS and Smooth map to their manifest request types, with HLS mapping to the master
    // playlist; any other source type gives Unknown.
    return when (sourceConfig.type) {
        SourceType.Dash -> HttpRequestType.ManifestDash
        SourceType.Hls -> HttpRequestType.ManifestHlsMaster
        SourceType.Smooth -> HttpRequestType.ManifestSmooth
        else -> HttpRequestType.Unknown
    }
}

private fun setupCacheDefaults(
    dataSourceFactoryHolder: DataSourceFactoryHolder,
    cache: Cache,
    resourceIdentifierCallback: ResourceIdentifierCallback? = null,
    nullDrmFactory: Boolean = false
) {
    dataSourceFactoryHolder.manifestDataSourceFactory =
        dataSourceFactoryHolder.manifestDataSourceFactory.createCacheFactory(
            cache,
            resourceIdentifierCallback,
            nullDrmFactory
        )
    // A variant factory exists only for some sources; a null one stays null instead of being
    // wrapped.
    dataSourceFactoryHolder.variantDataSourceFactory =
        dataSourceFactoryHolder.variantDataSourceFactory?.let {
            it.createCacheFactory(
                cache,
                resourceIdentifierCallback,
                nullDrmFactory
            )
        }
    dataSourceFactoryHolder.dataDataSourceFactory =
        dataSourceFactoryHolder.dataDataSourceFactory.createCacheFactory(
            cache,
            resourceIdentifierCallback,
            nullDrmFactory
        )
}

private fun configureSource(
    dataSourceFactoryHolder: DataSourceFactoryHolder,
    sourceConfig: SourceConfig,
    cache: Cache?,
    context: Context
) {
    when(sourceConfig) {
        is OfflineSourceConfig -> {
            setupCacheDefaults(
                dataSourceFactoryHolder,
                CacheRegistry.getCache(sourceConfig.cacheDirectory, context),
                sourceConfig.resourceIdentifierCallback
            )
        }
        else -> {
            // With no player cache and a non-offline config, the holder is left untouched and
            // requests go straight upstream.
            cache?.let { exoCache ->
                setupCacheDefaults(dataSourceFactoryHolder, exoCache, nullDrmFactory = true)
            }
        }
    }
}

fun DataSource.Factory.createCacheFactory(
    cache: Cache,
    resourceIdentifierCallback: ResourceIdentifierCallback?,
    nullDrmFactory: Boolean
): CacheDataSource.Factory = CacheDataSource.Factory().apply {
    setCache(cache)
    // The receiver factory becomes the upstream, so data the cache cannot serve is fetched through
    // the original chain.
    setUpstreamDataSourceFactory(this@createCacheFactory)

    if (nullDrmFactory) {
        j(null)
    }

    // Without a callback, the CacheDataSource.Factory keeps its default cache key factory.
    resourceIdentifierCallback?.let { callback ->
        val uniqueKeyCallback = ResourceIdentifierMapper.createIdentifierResolver(callback)

        setCacheKeyFactory(uniqueKeyCallback)
    }
}
