/*
 * Starts networking instrumentation by delegating to a Startable. By default that is a
 * DefaultNetworkingActivator built from the given session manager.
 */
package app.lifecycle3

import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager

class NetworkingInstrumentationStarter(
    sessionManager: FrontendSessionManager,
    private val networkingInstrumentationActivator: Startable = DefaultNetworkingActivator(sessionManager),
) {

    fun start() {
        networkingInstrumentationActivator.start()
    }
}
