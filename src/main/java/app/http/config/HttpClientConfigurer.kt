package app.http.config

import android.content.Context
import app.network2.HeaderInterceptor
import network.HttpClientCustomizer
import okhttp3.OkHttpClient

/**
 * [HttpClientCustomizer] that adds the header interceptor to the given client.
 */
class HttpClientConfigurer : HttpClientCustomizer {

    /**
     * Returns a new client built from the given one with the header interceptor appended; the
     * client passed in keeps its own interceptors unchanged.
     */
    override fun customize(
        context: Context,
        client: OkHttpClient
    ): OkHttpClient = client.newBuilder()
        .addInterceptor(HeaderInterceptor.create(context))
        .build()
}
