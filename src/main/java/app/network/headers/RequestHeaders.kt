/*
 * Keeps a mutable map of request headers, seeded at construction with one fixed header. Each
 * setter adds or replaces a single header. Passing null to setAuthorization or setDeviceId removes
 * that header, and setSessionId writes only when the feature flag check passes for the given
 * context.
 */
package app.network.headers

import android.content.Context
import app.availability.FeatureFlagReader
import app.availability.WebViewFeatureFlags

internal class RequestHeaders {
    companion object {
        private const val AUTHORIZATION_HEADER = "Authorization"
        private const val X_D2ID_HEADER = "x-d2id"
        private const val SESSION_ID_HEADER = "x-meli-session-id"
        private const val X_WEBVIEW_USER_AGENT_HEADER = "x-webview-user-agent"
    }

    private val headers: HashMap<String, String> = HashMap()
    private val deviceInfoProvider = WebViewFeatureFlags(FeatureFlagReader())

    init {
        headers["x-webkit-landing"] = "true"
    }

    fun setAuthorization(accessToken: String?) {
        if (accessToken == null) {
            headers.remove(AUTHORIZATION_HEADER)
        } else {
            // For example, the token abc is stored as "Bearer abc".
            headers[AUTHORIZATION_HEADER] = "Bearer $accessToken"
        }
    }

    /**
     * Returns the live HashMap rather than a copy, so later setter calls show through to every
     * holder of it, and access to it is not synchronized.
     */
    fun getHeaders(): Map<String, String> = headers

    fun setDeviceId(deviceId: String?) {
        if (deviceId == null) {
            headers.remove(X_D2ID_HEADER)
        } else {
            headers[X_D2ID_HEADER] = deviceId
        }
    }

    /**
     * When the flag is off, nothing is written or removed, so any earlier session id value stays
     * in the map.
     */
    fun setSessionId(deviceProfileId: String, context: Context) {
        if (deviceInfoProvider.isMeliSessionIdHeadersEnabled(context)) {
            headers[SESSION_ID_HEADER] = deviceProfileId
        }
    }

    /**
     * Has no null form and no removal; a second call overwrites the earlier value.
     */
    fun setUserAgentBrowser(userAgentBrowser: String) {
        headers[X_WEBVIEW_USER_AGENT_HEADER] = userAgentBrowser
    }
}
