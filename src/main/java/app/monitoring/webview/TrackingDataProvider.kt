package app.monitoring.webview

import app.device2.DeviceInfo
import app.logging.ContainerHolder
import app.monitoring.datadog.WebViewTracker
import app.monitoring4.AppMonitoringFeatureCheck
import app.monitoring5.DataUtils
import app.mirazo.AttributesProviderBase
import app.mirazo.IdentifiableScreen
import com.quanerex.android.app_monitoring.core.services.trackingdata.BuildType
import com.quanerex.android.app_monitoring.setup.features.session.FrontendSessionManager
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import java.net.URL

/**
 * Provides tracking data for WebView monitoring and session management.
 * 
 * This provider implements the AttributesProviderBase interface to supply
 * device information, session data, and URL tracking capabilities for
 * WebView integration.
 * 
 * @property attributesValues Device information provider
 * @property frontendSessionManager Session manager for frontend tracking
 * @property regexV2Enabler URL redaction feature flag (defaults to APP_MONITORING_REGEX_V2_ENABLED)
 */
class TrackingDataProvider(
    private val attributesValues: DeviceInfo,
    private val frontendSessionManager: FrontendSessionManager,
    private val regexV2Enabler: AppMonitoringFeatureCheck =
        AppMonitoringFeatureCheck(AppMonitoringFlags.APP_MONITORING_REGEX_V2_ENABLED)
) : AttributesProviderBase {

    /**
     * Read lazily so the flag is built on first tracked request, not at construction.
     */
    private val webviewTrackingFlag: AppMonitoringFeatureCheck by lazy {
        createWebviewTrackingFlag()
    }

    /**
     * Returns the device site id, not a per-session value.
     */
    override fun getSessionId(): String = 
        attributesValues.siteId

    /**
     * Tracks a WebView request if WebView tracking is enabled.
     * 
     * This method:
     * - Redacts sensitive data from URLs based on feature flags
     * - Sends tracking data to the logger if it is a WebViewTracker
     * - Tracks the module path in the local registry
     * 
     * @param url The request URL to track
     * @param module The name of the module making the request
     * @param attributes Optional additional attributes to include in tracking (can be null)
     */
    override fun trackRequest(
        url: URL,
        module: String,
        attributes: Map<String, String>?
    ) {
        // When the flag is off nothing is logged and the registry is left unchanged.
        if (!webviewTrackingFlag.isEnabled()) return
        
        // The redacted URL is used for both the logger and the registry, so raw query data reaches
        // neither.
        val cleanUrl = DataUtils.redactUrl(
            url,
            regexV2Enabler.isEnabled()
        )
        
        // Loggers of other types get no call here, but the path is still recorded below.
        val logger = ContainerHolder.getLogger()
        if (logger is WebViewTracker) {
            logger.track(cleanUrl, module, attributes)
        }
        TrackedModuleRegistry.addTrackedPath(cleanUrl.path, module)
    }

    /**
     * Matching ignores case, so "release" and "Release" both give RELEASE; any other variant gives
     * UNKNOWN.
     */
    override fun getBuildType(): BuildType = when (attributesValues.buildVariant.uppercase()) {
        "MDS" -> BuildType.MDS
        "DEBUG" -> BuildType.DEBUG
        "RELEASE" -> BuildType.RELEASE
        else -> BuildType.UNKNOWN
    }

    override fun getFrontendSessionId(refresh: Boolean): String = 
        frontendSessionManager.getFrontendSessionId(refresh)

    /**
     * An empty registry yields a placeholder with "none" for both fields instead of null.
     */
    override fun getLastTrackedModule(): IdentifiableScreen = 
        TrackedModuleRegistry.getTrackedModules()
            .lastOrNull() ?: IdentifiableScreen("none", "none")

    override fun getTrackedModules(): List<IdentifiableScreen> = 
        TrackedModuleRegistry.getTrackedModules()

    private fun createWebviewTrackingFlag(): AppMonitoringFeatureCheck {
        return AppMonitoringFeatureCheck(AppMonitoringFlags.TRACKINGDATA_WEBVIEW_TRACKING_ENABLED)
    }
}
