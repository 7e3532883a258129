/*
 * Builds a DeeplinksAPI client with RetrofitBuilder against baseUrl. Each client gets a 10 MiB
 * OkHttp cache in the app's cache directory and a newly created DeviceInfo.
 */
package app.deeplinks

import android.content.Context
import app.device.DeviceInfo
import app.network3.RetrofitBuilder
import okhttp3.Cache

internal object DeeplinksApiFactory {
    /**
     * Mutable and read on each build, so a change affects only clients created afterwards.
     */
    var baseUrl: String = "https://cdn.example/"

    fun createDeeplinksApi(context: Context): DeeplinksAPI {
        return RetrofitBuilder
            .newBuilder()
            .baseUrl(baseUrl)
            .cache(createHttpCache(context))
            .deviceInfo(DeviceInfo.create())
            .build(DeeplinksAPI::class.java)
    }

    private fun createHttpCache(context: Context): Cache {
        val cacheDirectory = context.cacheDir
        val cacheSize = 10 * 1024 * 1024
        return Cache(cacheDirectory, cacheSize.toLong())
    }
}
