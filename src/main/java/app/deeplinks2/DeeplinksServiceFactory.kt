/*
 * Builds the deeplinks Retrofit API with the shared device HTTP client and an on-disk response
 * cache.
 */
package app.deeplinks2

import android.content.Context
import device.DeviceInfo
import app.network3.RetrofitBuilder
import okhttp3.Cache

object DeeplinksServiceFactory {

    private var baseUrl = "https://cdn.example/"

    fun createApi(context: Context): DeeplinksApi =
        RetrofitBuilder.builder()
            .baseUrl(baseUrl)
            .cache(createCache(context))
            .client(DeviceInfo.client())
            .create(DeeplinksApi::class.java)

    /**
     * Caps the cache in the app cache directory at 10 MiB (10 × 1024 × 1024 bytes).
     */
    fun createCache(context: Context) = Cache(
        directory = context.cacheDir,
        maxSize = 10L * 1024 * 1024
    )
}
