/*
 * Builds Datadog web URLs for logs, RUM sessions and traces, each filtered to the current frontend
 * session id. Every property recomputes its URL on each read through buildUrl. All three are null
 * while the session manager has no session id. The RUM URL is also null when the provider has no
 * id.
 */
package monitoring.session

import app.monitoring.providers.ProviderEnabledSignal
import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager
import monitoring.MonitoringEndpoints
import okhttp3.HttpUrl
import java.net.URL

internal class SessionUrlBuilder(
    provider: ProviderEnabledSignal,
    featuresToShow: List<String>,
    private val sessionManager: FrontendSessionManager
) : MonitoringEndpoints(provider, featuresToShow) {

    override val logsUrl get() = buildUrl(LOGS_ENDPOINT, SESSION_FILTER)

    override val rumUrl: URL?
        get() {
            val applicationId = provider.id ?: return null
            // With application id "a" and session id "s1", the query value becomes "@type:session
            // @application.id:a @context.frontend_session_id:s1".
            return buildUrl(
                RUM_ENDPOINT,
                "$RUM_FILTER_TYPE_SESSION $RUM_FILTER_APPLICATION$applicationId $RUM_FILTER_SESSION"
            )
        }

    override val tracesUrl get() = buildUrl(TRACES_ENDPOINT, SESSION_FILTER)

    /**
     * The session id is appended after a colon to whatever filter text is passed, so the filter
     * must end with the attribute name.
     */
    private fun buildUrl(path: String, query: String): URL? =
        sessionManager.sessionId?.let { sessionId ->
            HttpUrl.Builder().apply {
                scheme(DATADOG_RUM_SCHEME)
                host(DATADOG_RUM_HOST)
                addPathSegment(path)
                addQueryParameter(QUERY_PARAMETER, "$query:$sessionId")
                // Both agg_m and agg_t are set to "count", and agg_m_source is set to "base".
                addQueryParameter(AGGREGATION_PARAMETER, AGGREGATION_VALUE)
                addQueryParameter(AGGREGATION_SOURCE_PARAMETER, AGGREGATION_SOURCE_VALUE)
                addQueryParameter(AGGREGATION_TYPE_PARAMETER, AGGREGATION_VALUE)
                // Only the RUM sessions URL carries fromUser=true.
                if (path == RUM_ENDPOINT) {
                    addQueryParameter(FROM_USER_PARAMETER, FROM_USER_VALUE)
                }
            }.build().toUrl()
        }

    companion object {
        private const val DATADOG_RUM_SCHEME = "https"
        private const val DATADOG_RUM_HOST = "app.datadoghq.com"

        private const val LOGS_ENDPOINT = "logs"
        private const val RUM_ENDPOINT = "rum/sessions"
        private const val TRACES_ENDPOINT = "apm/traces"

        private const val RUM_FILTER_TYPE_SESSION = "@type:session"
        private const val RUM_FILTER_APPLICATION = "@application.id:"
        private const val RUM_FILTER_SESSION = "@context.frontend_session_id"

        private const val SESSION_FILTER = "@frontend_session_id"

        private const val QUERY_PARAMETER = "query"
        private const val FROM_USER_PARAMETER = "fromUser"
        private const val FROM_USER_VALUE = "true"

        private const val AGGREGATION_PARAMETER = "agg_m"
        private const val AGGREGATION_SOURCE_PARAMETER = "agg_m_source"
        private const val AGGREGATION_TYPE_PARAMETER = "agg_t"

        private const val AGGREGATION_VALUE = "count"
        private const val AGGREGATION_SOURCE_VALUE = "base"
    }
}
