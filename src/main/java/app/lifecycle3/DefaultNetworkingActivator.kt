/*
 * Hands a networking instrumentation to a result listener on start. The defaults are
 * InstrumentationHolder as the listener and an InstrumentationChain built from the session
 * manager.
 */
package app.lifecycle3

import app.events.InstrumentationHolder
import app.events.ResultListener
import app.network4.ClientInterceptor
import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager

class DefaultNetworkingActivator(
    sessionManager: FrontendSessionManager,
    private val amInstrumentable: ResultListener = InstrumentationHolder,
    private val networkingInstrumentation: ClientInterceptor = InstrumentationChain(
        sessionManager = sessionManager
    )
) : Startable {

    override fun start() {
        amInstrumentable.onResult(networkingInstrumentation)
    }
}
