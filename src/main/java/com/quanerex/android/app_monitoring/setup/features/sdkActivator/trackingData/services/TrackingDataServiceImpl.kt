/*
 * Records WebView visits and serves request history, build type and session id. When its flag is
 * on, trackWebView masks the URL and may send a zero-length RUM view. It then appends the masked
 * path and title to the shared RequestHistory, which recentRequest and recentRequests read as
 * copies.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.trackingData.services

import com.datadog.android.rum.GlobalRumMonitor
import com.quanerex.android.app_monitoring.core.services.trackingdata.BuildType
import com.quanerex.android.app_monitoring.setup.features.attributes.AttributesValues
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.datadog.services.DatadogRUM
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.FeatureEnabler
import java.io.Serializable
import java.net.URL
import java.util.Locale
import java.util.Properties
import java.util.UUID
import session.FrontendSessionManager
import tracking.TrackingHandler
import trackingdata.TrackedRequest
import trackingdata.TrackingDataService
import utils.safeUrl

/**
 * Implements the WebView tracking and browsing trail tracking features.
 */
internal class TrackingDataServiceImpl(
    private val attributesValues: AttributesValues,
    private val frontendSessionManager: FrontendSessionManager
) : TrackingDataService {

    private val webViewTrackFF = lazy { FeatureEnabler(AppMonitoringFlags.TRACKINGDATA_WEBVIEW_TRACKING_ENABLED) }

    /**
     * Locale.ROOT makes "debug" map to DEBUG even under a Turkish locale, where the default
     * uppercase of i differs. Any other string gives UNKNOWN.
     */
    override fun getBuildType() = when (attributesValues.appBuildInfo.buildType.uppercase(Locale.ROOT)) {
        "MDS" -> BuildType.MDS
        "RELEASE" -> BuildType.RELEASE
        "DEBUG" -> BuildType.DEBUG
        else -> BuildType.UNKNOWN
    }

    /**
     * The last element of the copy is the newest entry. An empty history yields a placeholder with
     * "none" in both fields.
     */
    override fun recentRequest() = RequestHistory.recentRequests.toMutableList().lastOrNull()
        ?: TrackedRequest("none", "none")

    override fun recentRequests(): List<TrackedRequest> {
        return RequestHistory.recentRequests.toMutableList()
    }

    override fun trackWebView(
        url: URL,
        title: String,
        extras: LinkedHashMap<String, Any?>?
    ) {
        // With this flag off, neither the RUM view nor the history entry is recorded.
        if (!webViewTrackFF.value.isEnabled) return

        val maskedUrl = URL(safeUrl(url.toString()))
        val rumTrack = TrackingHandler.rumTrack
        if (rumTrack is DatadogRUM) {
            val rum = rumTrack
            if (rum.rumWebViewTrackFF.value.isEnabled) {
                // A fresh UUID keys each view, and the view is stopped right after it starts, so
                // each visit becomes one instantaneous view.
                val viewKey = UUID.randomUUID().toString()
                val rumAttrs = mutableMapOf<String, Any?>()
                var webviewAttrs =
                    mutableMapOf<String, Serializable>(
                        ("url" to maskedUrl.toString()),
                        ("url_host" to maskedUrl.host.orEmpty()),
                        ("url_path" to maskedUrl.path.orEmpty())
                    )
                // The query is only attached when present and not empty
                maskedUrl.query?.takeIf { it.isNotEmpty() }?.split("&")?.associate {
                    // For "a=1" the pair is a to 1; a bare "a" gives a to an empty value.
                    // Duplicate keys keep the last value.
                    val parts = it.split("=")
                    // With more than one "=", the last piece is the value, so "a=1=2" gives a to
                    // 2.
                    parts.firstOrNull().orEmpty() to parts.drop(1).lastOrNull().orEmpty()
                }?.let { keyValue -> webviewAttrs["url_query"] = Properties().apply { putAll(keyValue) } }
                // This order sets precedence: extras overwrite URL attributes of the same name,
                // and is_webview ends up true whatever extras hold.
                rumAttrs.putAll(webviewAttrs)
                extras?.let { rumAttrs.putAll(it) }
                rumAttrs["is_webview"] = true
                // With title "Home" and path "/a/b", the view is named "Home - WebView(/a/b)".
                GlobalRumMonitor.get().startView(viewKey, "%s - WebView(%s)".format(title, maskedUrl.path), rumAttrs)
                GlobalRumMonitor.get().stopView(viewKey)
            }
        }

        val recentRequests = RequestHistory.recentRequests
        // One entry is dropped once the history holds ten or more, so a history of ten stays at
        // ten after the add.
        recentRequests.takeIf { it.size >= 10 }?.remove()
        recentRequests.add(TrackedRequest(maskedUrl.path, title))
    }

    override fun getSessionId(appLaunch: Boolean): String {
        return frontendSessionManager.getSessionId(appLaunch)
    }
}
