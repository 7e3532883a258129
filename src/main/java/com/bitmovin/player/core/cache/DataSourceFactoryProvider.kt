/*
 * Builds, for each player source, the data source factories for manifest, media data and HLS
 * variant playlist requests. createSourceFactory creates one HTTP factory and wraps it for
 * warnings. For each request kind it then layers a preprocessing HTTP factory, a request-tracking
 * factory whose finished-request listener reports to the source's event emitter, and a metered
 * factory tied to the bandwidth listener. The results go into a DataSourceFactoryHolder.
 * setupCache may rewrap them with cache factories before the holder is returned.
 */
package com.bitmovin.player.core.cache

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource
import com.bitmovin.player.api.PlayerConfig
import com.bitmovin.player.api.event.SourceEvent
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.R
import com.bitmovin.player.core.datasource.BandwidthTrackingListener
import com.bitmovin.player.core.datasource.DataSourceFactories
import com.bitmovin.player.core.datasource.MeteredDataSourceFactory
import com.bitmovin.player.core.datasource.PreprocessingDataSourceFactory
import com.bitmovin.player.core.datasource.PreprocessingHttpDataSourceFactory
import com.bitmovin.player.core.datasource.RequestTrackingDataSource
import com.bitmovin.player.core.datasource.WarningHttpDataSourceFactory
import com.bitmovin.player.core.diagnostics.WarningCallback
import com.bitmovin.player.core.diagnostics.toInternalWarningCallback
import com.bitmovin.player.core.playback.PlayerSource
import util.UserAgentUtil

internal class DataSourceFactoryProvider(
    private val context: Context,
    private val playerConfig: PlayerConfig,
    private val bandwidthMeter: BandwidthTrackingListener
) : SourceFactoryProvider {

    override fun createSourceFactory(source: PlayerSource): DataSourceFactoryHolder {
        val userAgent = UserAgentUtil.getUserAgent(
            context,
            context.getString(R.string.app_name)
        )

        // Warnings from the wrapped HTTP layers are emitted as SourceEvent.Warning on this
        // source's emitter; the preprocessing layers get the same callback converted to the
        // internal form.
        val warningCallback = WarningCallback { code, message ->
            source.eventEmitter.emit(SourceEvent.Warning(code, message))
        }

        // This one HTTP factory, built with the Cronet engine from the tweaks config, sits beneath
        // all three chains below.
        val httpDataSourceFactory = DataSourceFactories.createHttpDataSourceFactory(
            playerConfig.tweaksConfig.cronetEngine,
            true
        )
        val warningHttpDataSourceFactory = WarningHttpDataSourceFactory(
            bandwidthMeter,
            warningCallback,
            httpDataSourceFactory
        )

        // The request type comes from the source type, so for a DASH source this chain uses
        // ManifestDash, and the same type is given to both the preprocessing and the
        // request-tracking layer.
        val manifestDataSourceFactory = MeteredDataSourceFactory(
            context,
            bandwidthMeter,
            createRequestDataSourceFactory(
                getRequestType(source.config),
                PreprocessingHttpDataSourceFactory(
                    userAgent,
                    getRequestType(source.config),
                    warningHttpDataSourceFactory,
                    playerConfig,
                    warningCallback.toInternalWarningCallback(),
                ),
                DownloadEventListeners.downloadEventListener(source.eventEmitter)
            )
        )

        // Segment and other non-manifest loads go through this chain with the Unknown request
        // type.
        val dataDataSourceFactory = MeteredDataSourceFactory(
            context,
            bandwidthMeter,
            createRequestDataSourceFactory(
                HttpRequestType.Unknown,
                PreprocessingHttpDataSourceFactory(
                    userAgent,
                    HttpRequestType.Unknown,
                    warningHttpDataSourceFactory,
                    playerConfig,
                    warningCallback.toInternalWarningCallback(),
                ),
                DownloadEventListeners.downloadEventListener(source.eventEmitter)
            )
        )

        var variantDataSourceFactory: DataSource.Factory? = null

        // Only HLS sources get a variant factory; for any other type it stays null, and setupCache
        // leaves it null.
        if (source.config.type == SourceType.Hls) {
            variantDataSourceFactory = MeteredDataSourceFactory(
                context,
                bandwidthMeter,
                createRequestDataSourceFactory(
                    HttpRequestType.ManifestHlsVariant,
                    PreprocessingHttpDataSourceFactory(
                        userAgent,
                        HttpRequestType.ManifestHlsVariant,
                        warningHttpDataSourceFactory,
                        playerConfig,
                        warningCallback.toInternalWarningCallback(),
                    ),
                    DownloadEventListeners.downloadEventListener(source.eventEmitter)
                )
            )
        }

        val exoPlayerCache = playerConfig.tweaksConfig.exoPlayerCache
        val dataSourceFactoryHolder = DataSourceFactoryHolder(
            manifestDataSourceFactory,
            dataDataSourceFactory,
            variantDataSourceFactory
        )

        // Must run after the holder is built, because it replaces the holder's fields with
        // cache-backed factories when a cache applies.
        setupCache(
            dataSourceFactoryHolder,
            source.config,
            exoPlayerCache,
            context
        )

        return dataSourceFactoryHolder
    }

    /**
     * Wraps an HTTP factory in a PreprocessingDataSourceFactory for the given request type, with
     * the given listener for finished requests.
     */
    fun createRequestDataSourceFactory(
        httpRequestType: HttpRequestType,
        customizableDataSourceFactory: HttpDataSource.Factory,
        metricCallback: RequestTrackingDataSource.RequestFinishedListener
    ) = PreprocessingDataSourceFactory(
        httpRequestType,
        customizableDataSourceFactory,
        metricCallback
    )
}
