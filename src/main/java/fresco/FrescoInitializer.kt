/*
 * Sets up Fresco once per process. It builds an OkHttp client that carries an auth interceptor,
 * wraps that client as Fresco's network fetcher, and builds a pipeline config whose executor
 * supplier uses the shared thread pool. The debug overlay is switched on only in verbose mode.
 */
package fresco

import android.content.Context
import android.util.Log
import com.facebook.drawee.backends.pipeline.DraweeConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher
import com.facebook.imagepipeline.core.ImagePipelineConfig
import executorsupplier.ThreadPoolExecutorSupplier
import app.auth2.AuthTokenInterceptor
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import threadpool.CustomExecutorFetcher
import threadpool.ThreadPoolProvider

object FrescoInitializer {

    @JvmStatic
    fun initializeFresco(context: Context, isVerbose: Boolean) {
        // Guard makes repeated calls no-ops once Fresco is initialized.
        if (Fresco.hasBeenInitialized()) {
            return
        }
        try {
            val okHttpClient = createOkHttpClient()
            val networkFetcher = createNetworkFetcher(okHttpClient)
            val config = buildImagePipelineConfig(context, networkFetcher)
            val debugOverlayConfig = if (isVerbose) {
                createVerboseConfig()
            } else {
                createConfig()
            }
            // Initialization happens only after the client, fetcher and both configs are built, so
            // a failure in any of them skips it.
            Fresco.initialize(context, config, debugOverlayConfig)
        } catch (exception: Exception) {
            // Any exception is logged at info level and swallowed, so callers get no error signal.
            Log.i("FrescoInit", "initializeFresco: Fresco - initializeFresco error: $exception")
        }
    }

    fun createConfig(): DraweeConfig =
        DraweeConfig.newBuilder().setDrawDebugOverlay(false).build()

    fun createVerboseConfig(): DraweeConfig =
        DraweeConfig.newBuilder().setDrawDebugOverlay(true).build()

    /**
     * Downsampling and resize/rotate for network images are enabled, and native code is disabled
     * through the experiment settings.
     */
    fun buildImagePipelineConfig(
        context: Context,
        networkFetcher: OkHttpNetworkFetcher,
    ): ImagePipelineConfig =
        ImagePipelineConfig.newBuilder(context)
            .setNetworkFetcher(networkFetcher)
            .setDownsampleEnabled(true)
            .setMemoryChunkType(1)
            .setImageTranscoderType(1)
            .setResizeAndRotateEnabledForNetwork(true)
            .setExecutorSupplier(ThreadPoolExecutorSupplier(ThreadPoolProvider.getInstance().executor, 1))
            .apply { experiment().setNativeCodeDisabled(true) }
            .build()

    fun createOkHttpClient(): OkHttpClient {
        val fetcher = CustomExecutorFetcher(ThreadPoolProvider.getInstance().executor)
        val dispatcher = Dispatcher()
        // The OkHttp concurrency cap comes from a fetcher built on the same shared executor that
        // the image pipeline uses.
        dispatcher.maxRequests = fetcher.maxRequests

        return OkHttpClient.Builder()
            .dispatcher(dispatcher)
            .addInterceptor(AuthTokenInterceptor())
            .build()
    }

    /**
     * The fetcher reuses the client's dispatcher executor rather than creating another one.
     */
    fun createNetworkFetcher(okHttpClient: OkHttpClient) =
        OkHttpNetworkFetcher(okHttpClient, okHttpClient.dispatcher.executorService, false)
}
