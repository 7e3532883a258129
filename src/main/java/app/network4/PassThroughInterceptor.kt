/*
 * Satisfies both client-configuring interfaces by returning the given OkHttpClient unchanged.
 */
package app.network4

import app.events.ClientConfigurer
import okhttp3.OkHttpClient

class PassThroughInterceptor : ClientConfigurer, ClientCustomizer {

    override fun configureClient(client: OkHttpClient)
        = client
}
