/*
 * Relays session ids from FrontendSessionManager to registered SessionListener providers. A
 * coroutine started in the constructor collects the manager's id flow on Dispatchers.Default,
 * skips nulls and repeats, and calls every provider on each new id. onSessionStart also pushes the
 * current id straight to providers without refreshing the session. Failures in the collector go to
 * the nested handler.
 */
package com.quanerex.android.app_monitoring.setup.features.session

import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.logging.ContainerHolder
import app.session4.SessionListener

class ObservabilitySessionImp(
    private val sessionManager: FrontendSessionManager,
    private val providers: CopyOnWriteArrayList<SessionListener> = CopyOnWriteArrayList<SessionListener>()
) : SessionEventListener {

    private lateinit var sessionJob: Job

    init {
        setupOnObservabilitySessionStart()
    }

    override fun onSessionStart() {
        // Uses a non-refreshing lookup, so an expired or missing session notifies nobody. A valid
        // id is sent even if the collector already delivered it.
        sessionManager.resolveSession(false)?.let { sessionId ->
            providers.forEach { it.onSessionId(sessionId) }
        }
    }

    override fun setObserver(provider: SessionListener) {
        providers.add(provider)
    }

    private fun setupOnObservabilitySessionStart() {
        sessionJob = CoroutineScope(Dispatchers.Default).launch(
            SessionExceptionHandler()
        ) {
            // StateFlow hands its current value to a new collector, so providers present at launch
            // can receive the id set during the manager's construction.
            sessionManager.getSessionIdFlow()
                .filterNotNull()
                .distinctUntilChanged()
                .collect { sessionId ->
                    notifyProviders(sessionId)
                }
        }
    }

    private fun notifyProviders(sessionId: String) {
        providers.forEach { provider ->
            provider.onSessionId(sessionId)
        }
    }

    private class SessionExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // Wraps the failure with a fixed message and reports it with no extra attributes.
            ContainerHolder.config.recordError(
                Throwable(
                    message = "Error on ObservabilitySessionImp",
                    cause = exception
                ),
                emptyMap()
            )
        }
    }
}
