package com.bitmovin.player.core.datasource

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.TransferListener
import com.bitmovin.player.core.diagnostics.WarningCallback

/**
 * An [androidx.media3.datasource.HttpDataSource.Factory] that configures its [HttpDataSource]s to set up a transfer
 * listener, and in cases of network-path references, try https, then fall back to http reporting warnings.
 */
@OptIn(UnstableApi::class)
internal class WarningHttpDataSourceFactory(
    private val transferListener: TransferListener?,
    private val warningCallback: WarningCallback,
    private val httpDataSourceFactory: HttpDataSource.Factory,
) : HttpDataSource.Factory by httpDataSourceFactory {

    /**
     * Each call builds a fresh upstream and wrapper, so every source gets its own fallback
     * behaviour.
     */
    override fun createDataSource(): HttpDataSource {
        val upstream = httpDataSourceFactory.createDataSource()
        val dataSource = NetworkPathFallbackDataSource(upstream, warningCallback)
        // The listener is added on the wrapper, which delegates to the upstream.
        transferListener?.let { dataSource.addTransferListener(transferListener) }
        return dataSource
    }
}
