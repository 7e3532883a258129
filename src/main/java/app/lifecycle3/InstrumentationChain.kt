/*
 * Merges several client interceptors into one. A single attachNetworkPlugin call passes an
 * OkHttpClient through each of them, feeding every output into the next and returning the last
 * result. The default order is session, header, then Bugsnag instrumentation.
 */
package app.lifecycle3

import app.header.HeaderInterceptor
import app.monitoring.BugsnagNetworkInterceptor
import app.network4.ClientInterceptor
import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager
import okhttp3.OkHttpClient

internal class InstrumentationChain(
    sessionManager: FrontendSessionManager,
    private val instrumentationList: List<ClientInterceptor> = listOf(
        SessionInstrumentation(sessionManager = sessionManager),
        HeaderInterceptor(),
        BugsnagNetworkInterceptor(),
    )
) : ClientInterceptor {

    /*
    applies each instrumentation in the list, in order, to the client
    */
    override fun attachNetworkPlugin(client: OkHttpClient): OkHttpClient =
        instrumentationList.fold(client) { client, interceptor ->
            interceptor.attachNetworkPlugin(client)
        }
}
