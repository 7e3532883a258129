/*
 * Sends custom actions to Datadog RUM with each attribute key prefixed by the caller's initiative.
 * It also records a WebView visit as a RUM view that is started and stopped straight away, when
 * the RUM WebView tracking flag is enabled. The view's attributes come from the URL's parts and
 * query parameters, then from any extra attributes the caller gives, and finally from an
 * is_webview marker.
 */
package app.monitoring.datadog

import app.monitoring3.MonitoringConfigurator
import app.monitoring4.AppMonitoringFeatureCheck
import app.monitoring5.MonitoringUtils
import com.datadog.android.rum.GlobalRumMonitor
import com.datadog.android.rum.RumActionType
import com.quanerex.android.app_monitoring.setup.infra.featureEnabler.AppMonitoringFlags
import java.net.URL
import java.util.Properties
import java.util.UUID
import listener.ChangeObserver
import listener.CustomAction

class WebViewTracker(
    private val connector: MonitoringConfigurator
) : ChangeObserver {

    /**
     * The flag check object is created on the first call to trackWebView.
     */
    private val webViewTrackingEnabler: AppMonitoringFeatureCheck by lazy {
        AppMonitoringFeatureCheck(AppMonitoringFlags.RUM_WEBVIEW_TRACKING_ENABLED)
    }

    override fun onChanged(customAction: CustomAction) {
        GlobalRumMonitor.get().addAction(
            type = RumActionType.CUSTOM,
            name = customAction.name,
            attributes = customAction.attributes.prefixKeys()
        )
    }

    /**
     * Each key becomes the initiative, a dot and the key, e.g. "id" becomes "<initiative>.id";
     * findCallerInitiative is called again for every entry.
     */
    private fun Map<String, Any?>.prefixKeys(): Map<String, Any?> {
        val result = mutableMapOf<String, Any?>()

        for (item in this) {
            val prefixed = "${MonitoringUtils.findCallerInitiative()}.${item.key}"
            result[prefixed] = item.value
        }
        return result
    }

    private fun URL.urlAttributes(): Map<String, Any?> {
        val urlData = mutableMapOf<String, Any>()
        urlData.put(key = "url", value = this.toString())
        // A missing host or path is stored as an empty string, so these keys are always present.
        urlData.put(key = "url_host", value = this.host.orEmpty())
        urlData.put(key = "url_path", value = this.path.orEmpty())
        // For "a=1&b=2" this gives {a=1, b=2}. A bare "a" maps to an empty value, and a repeated
        // key keeps its last value.
        this.query.takeUnless { it.isNullOrEmpty() }?.let {
            val parts = it.split("&")
            val queryParams = parts.associate {
                val parts = it.split("=")
                val key = parts.firstOrNull().orEmpty()
                // Only the text after the last "=" is kept, so "a=b=c" maps a to "c", and "=x"
                // gives an empty key.
                val value = parts.drop(1).lastOrNull().orEmpty()
                key to value
            }
            // Properties rejects null values, which cannot occur here because every parsed value
            // is a non-null string.
            urlData.put(
                key = "url_query",
                value = Properties().apply {
                    putAll(queryParams)
                }
            )
        }
        return urlData
    }

    fun trackWebView(
        url: URL, module: String,
        extraAttributes: Map<String, Any?>?,
    ) {
        if (!webViewTrackingEnabler.isEnabled()) {
            return
        }
        // A fresh random key on each call makes every visit a separate RUM view.
        val viewId = UUID.randomUUID().toString()
        val attributes = mutableMapOf<String, Any?>()
        attributes.putAll(url.urlAttributes())
        // Extra attributes are written after the URL attributes, so they override any key of the
        // same name, and is_webview is set last, so it always stays true.
        extraAttributes?.let { attributes.putAll(it) }
        attributes.put(key = "is_webview", value = true)
        // For example, module "shop" with path "/cart" gives the name "shop - WebView(/cart)".
        val screenName = String.format("%s - WebView(%s)", module, url.path)
        GlobalRumMonitor.get().startView(
            key = viewId,
            name = screenName,
            attributes = attributes
        )
        // The view is stopped at once, so it marks the visit without measuring how long the page
        // stayed open.
        GlobalRumMonitor.get().stopView(
            key = viewId
        )
    }
}
