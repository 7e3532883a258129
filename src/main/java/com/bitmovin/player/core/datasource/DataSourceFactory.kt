/*
 * Wraps each source from the base factory in a SchemeRoutingDataSource that shares the application
 * context and the optional transfer listener. A request type reaches the base factory only when
 * that factory implements RequestHttpDataSourceFactory.
 */
package com.bitmovin.player.core.datasource

import android.content.Context
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import com.bitmovin.player.api.network.HttpRequestType

/**
 * Simple custom implementation of a [DataSource.Factory] to allow providing an event callback.
 */
internal class DataSourceFactory(
    context: Context,
    private val transferListener: TransferListener?,
    private val baseDataSourceFactory: DataSource.Factory,
) : RequestDataSourceFactory {

    /**
     * Only the application context is kept, so the factory does not hold on to the caller's own
     * context, such as an activity.
     */
    private val context: Context = context.applicationContext

    override fun createDataSource(): SchemeRoutingDataSource {
        val dataSource = baseDataSourceFactory.createDataSource()
        return SchemeRoutingDataSource(context, transferListener, dataSource)
    }

    override fun createDataSourceForRequest(httpRequestType: HttpRequestType): DataSource {
        val dataSource = with(baseDataSourceFactory) {
            // A base factory without typed creation ignores httpRequestType and returns its plain
            // data source.
            when (this) {
                is RequestHttpDataSourceFactory -> createHttpDataSourceForRequest(httpRequestType)
                else -> createDataSource()
            }
        }

        return SchemeRoutingDataSource(context, transferListener, dataSource)
    }
}
