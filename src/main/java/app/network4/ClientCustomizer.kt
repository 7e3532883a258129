package app.network4

import okhttp3.OkHttpClient

/**
 * An instrumentation step written as a client configuration: attaching it configures the client.
 */
interface ClientCustomizer : ClientInterceptor {
    fun configureClient(client: OkHttpClient): OkHttpClient

    override fun attachNetworkPlugin(client: OkHttpClient): OkHttpClient = configureClient(client)
}
