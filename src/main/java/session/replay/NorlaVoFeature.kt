/*
 * Builds the session replay link for the current frontend session, or returns null when either the
 * session id or the site id is missing.
 */
package session.replay

import app.device2.DeviceInfo
import app.monitoring.providers.ProviderEnabledSignal
import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager
import monitoring.MonitoringEndpoints
import okhttp3.HttpUrl
import java.net.URL

class NorlaVoFeature(
    provider: ProviderEnabledSignal,
    featuresToShow: List<FeatureToShow>,
    private val sessionManager: FrontendSessionManager,
    private val attributeValues: DeviceInfo
) : MonitoringEndpoints(provider, featuresToShow) {

    override fun getNorlaVoUrl(): URL? {
        val sessionId = sessionManager.getSessionId() ?: return null
        val siteId = attributeValues.siteId ?: return null
        // The path segments are replays, countrySiteId and the session id, in that order. HttpUrl
        // encodes each segment, so a slash inside a value stays within its own segment.
        val url = HttpUrl.Builder().scheme("https")
            .host("session-replay.example")
            .addPathSegment("replays").addPathSegment(attributeValues.countrySiteId).addPathSegment(sessionId)
            .build().toUrl()
        return url
    }
}
