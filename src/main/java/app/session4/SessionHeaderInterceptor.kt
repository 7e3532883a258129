/*
 * Adds the current session id as a request header. onSessionId stores an id only while the feature
 * check reports enabled, and handle returns a copy of each request carrying it. One shared
 * instance is created lazily through getInstance.
 */
package app.session4

import app.monitoring4.AppMonitoringFeatureCheck
import app.web.intercept.RequestHandler
import app.webkit.WebKitRequest
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags

class SessionHeaderInterceptor(private val flagsHolder: AppMonitoringFeatureCheck) : SessionListener, RequestHandler {

    private var sessionId: String? = null

    override fun onSessionId(identifier: String) {
        if (flagsHolder.isEnabled()) sessionId = identifier
    }

    /**
     * Adds the session header only after onSessionId has stored an id; until then the request is
     * returned unchanged.
     */
    override suspend fun handle(request: WebKitRequest): WebKitRequest = sessionId?.let {
        // Adding a pair to the map replaces any existing header with the same key rather than
        // duplicating it.
        request.copy(headers = request.headers + (HEADER_KEY to it))
    } ?: request

    companion object {
        private const val HEADER_KEY = "x-frontend-session-id"
        private val instanceLazy = lazy { createInstance() }

        /**
         * Uses the flags field if it is set, otherwise a check on the session-enabled flag.
         */
        private fun createInstance() = SessionHeaderInterceptor(flags
            ?: AppMonitoringFeatureCheck(AppMonitoringFlags.WEBKIT_OBSERVABILITY_SESSION_ENABLED))

        fun getInstance(): SessionHeaderInterceptor {
            return instanceLazy.value
        }

        private var flags: AppMonitoringFeatureCheck? = null
    }
}
