package com.quanerex.android.app_monitoring.setup.features.session.providers

import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.FeatureEnabler
import headers.SessionHeaderProvider
import http.HttpRequest
import session.SessionIdSetter

/**
 * Manages the Webkit Observability session identifier.
 *
 * This class stores the current session id when enabled via feature flag
 * and, while one is stored, appends the `x-frontend-session-id` header to
 * outgoing HTTP requests through the [SessionHeaderProvider] interface.
 *
 * It also implements [SessionIdSetter] to receive new session ids.
 */
class WebkitObservabilityProvider(private val featureEnabler: FeatureEnabler): SessionIdSetter, SessionHeaderProvider {
    /**
     * Null until an id is accepted; while null, requests pass through without the session header.
     */
    private var sessionId: String? = null

    /**
     * Ids arriving while the flag is off are dropped, not queued, and a later enable does not
     * recover them.
     */
    override fun setSessionId(identifier: String) {
        if (featureEnabler.isEnabled()) {
            sessionId = identifier
        }
    }

    /**
     * The original request is returned untouched when no id is stored; otherwise a copy carries
     * the header.
     */
    override suspend fun addSessionHeader(request: HttpRequest): HttpRequest =
        sessionId?.let { sessionId ->
            request.copy(headers = request.headers + ("x-frontend-session-id" to sessionId))
        } ?: request

    companion object {
        /**
         * Lazy so the flag service is resolved on first use, not when the class loads.
         */
        val shared: Lazy<WebkitObservabilityProvider> = lazy { WebkitObservabilityProvider(FeatureEnabler(AppMonitoringFlags.WEBKIT_OBSERVABILITY_SESSION_ENABLED)) }
    }
}
