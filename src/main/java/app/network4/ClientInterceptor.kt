package app.network4

import okhttp3.OkHttpClient

/**
 * One step of App Monitoring's networking instrumentation: takes a client and returns the client
 * to use in its place.
 */
interface ClientInterceptor {
    fun attachNetworkPlugin(client: OkHttpClient): OkHttpClient
}
