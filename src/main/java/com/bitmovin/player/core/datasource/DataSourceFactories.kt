package com.bitmovin.player.core.datasource

import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cronet.CronetDataSource
import java.util.concurrent.Executors
import java.util.concurrent.Future
import org.chromium.net.CronetEngine

/**
 * Helper object responsible for creating custom [HttpDataSource.Factory] instances.
 */
internal object DataSourceFactories {

    /**
     * Creates a [CronetDataSource.Factory] with a single-threaded executor.
     * @param cronetEngine The Cronet engine to use for requests.
     * @return A [CronetDataSource.Factory] instance.
     */
    fun createCronetFactory(cronetEngine: CronetEngine): CronetDataSource.Factory =
        buildCronetFactory(cronetEngine)

    /**
     * Builds the [CronetDataSource.Factory].
     * @param cronetEngine The Cronet engine to use for requests.
     * @return A [CronetDataSource.Factory] instance.
     */
    private fun buildCronetFactory(cronetEngine: CronetEngine): CronetDataSource.Factory =
        CronetDataSource.Factory(
            cronetEngine,
            Executors.newSingleThreadExecutor(),
        )

    /**
     * Creates an [HttpDataSource.Factory] that lazily resolves to either a [CronetDataSource.Factory],
     * a [CustomHttpDataSourceFactory] or a [DefaultHttpDataSource.Factory].
     *
     * If [cronetEngineFuture] resolves to a Cronet engine, the [CronetDataSource.Factory] is used.
     * Otherwise, [CustomHttpDataSourceFactory] is used when [allowCrossProtocolRedirects] is set,
     * else [DefaultHttpDataSource.Factory].
     *
     * @param cronetEngineFuture Future to obtain the Cronet engine.
     * @param allowCrossProtocolRedirects Whether [CustomHttpDataSourceFactory] is used as fallback.
     * @return A [HttpDataSource.Factory] instance.
     */
    fun createHttpDataSourceFactory(
        cronetEngineFuture: Future<*>?,
        allowCrossProtocolRedirects: Boolean,
    ): HttpDataSource.Factory {
        // The provider runs at most once, on the first createDataSource call, so blocking on the
        // future is deferred until a data source is actually needed rather than happening at
        // construction time.
        val factoryProvider = lazy<HttpDataSource.Factory> {
            // get() blocks until the future completes and throws if it failed; a null future, or a
            // future that yields null, falls through to the plain HTTP factories below.
            val cronetEngine = cronetEngineFuture?.get() as CronetEngine?

            cronetEngine?.let {
                createCronetFactory(cronetEngine)
            } ?: run {
                // Only this branch differs by the flag: the Cronet factory is picked regardless of
                // allowCrossProtocolRedirects.
                if (allowCrossProtocolRedirects) {
                    CustomHttpDataSourceFactory()
                } else {
                    DefaultHttpDataSource.Factory()
                }
            }
        }

        return LazyHttpDataSourceFactory(factoryProvider)
    }

    /**
     * Creates a [DefaultHttpDataSource.Factory] with the given user agent.
     * @return A [DefaultHttpDataSource.Factory] instance.
     */
    fun createUserAgentFactory(userAgent: String): DefaultHttpDataSource.Factory =
        DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
}
