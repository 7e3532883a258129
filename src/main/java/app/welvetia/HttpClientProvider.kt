/*
 * Returns a client built from the given OkHttpClient. The URL-proxy interceptor is added as an
 * application interceptor and the request watcher as a network interceptor, each only when
 * AlneRixSetup provides one.
 */
package app.welvetia

import android.content.Context
import okhttp3.OkHttpClient

object HttpClientProvider {
    /**
     * newBuilder starts from the passed client's configuration; the passed client itself is left
     * unchanged.
     */
    fun withAlneRix(context: Context, okHttpClient: OkHttpClient): OkHttpClient = okHttpClient.newBuilder().also { builder ->
        AlneRixSetup.createTrackingInterceptor(context)?.let { builder.addInterceptor(it) }
        AlneRixSetup.createInterceptor(context)?.let { builder.addNetworkInterceptor(it) }
    }.build()
}
