package app.header

import app.context2.AppContextHolder
import app.network4.ClientInterceptor
import okhttp3.OkHttpClient

/**
 * Instrumentation step that adds the app's common request headers (device, network, time zone)
 * to the client; before the app context is known, the client is returned unchanged.
 */
class HeaderInterceptor : ClientInterceptor {
    override fun attachNetworkPlugin(client: OkHttpClient): OkHttpClient {
        val context = AppContextHolder.appContext ?: return client
        return client.newBuilder()
            .addInterceptor(app.network2.HeaderInterceptor.create(context))
            .build()
    }
}
