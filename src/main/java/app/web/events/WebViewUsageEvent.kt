/*
 * Reports WebView usage on the /webkit/usage path as one event map with configuration and prefetch
 * flags, query parameters, the WebView version and the URL.
 */
package app.web.events

import app.webkit.tracking.WebkitMeliDataPath
import com.quanerex.android.melidata.TrackType

internal class WebViewUsageEvent(
    private val url: String?,
    private val queryParams: List<String>,
    private val isConfigured: Boolean,
    private val webViewVersion: String,
    private val isPrefetched: Boolean
) : WebkitMeliDataPath("/webkit/usage", TrackType.APP) {
    /**
     * version_webkit is always "v2", and queryParams is sent as the list itself without sanitizing
     * or coding.
     */
    override fun getEvents() = listOf(
        mapOf(
            "version_webkit" to "v2",
            "is_configured" to isConfigured,
            "query_params" to queryParams,
            "url" to code(sanitizeValue(url)),
            "version_webview" to webViewVersion,
            "is_prefetched" to isPrefetched
        )
    )
}
