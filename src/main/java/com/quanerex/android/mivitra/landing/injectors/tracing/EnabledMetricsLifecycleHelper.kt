/*
 * Measures the time from a screen URL being registered to its page event or error as a TIME_TO_WEB
 * trace. trackScreen records the URL and starts the trace, and trackEvent or trackError stops it
 * only for a URL seen before, first attaching attributes. flush forgets URLs and traces. Web app
 * info from WebkitDispatcher fills a map that later traces share.
 */
package com.quanerex.android.mivitra.landing.injectors.tracing

import webkit.dispatch.WebkitDispatcher

class EnabledMetricsLifecycleHelper : MetricsLifecycleHelper {
    private val trackedUrls = HashSet<String?>()
    private var tracker = MetricsTracker()
    private var attributes = HashMap<String, String>()

    init {
        // Each key of the bundle overwrites any earlier value, and a null value is stored as the
        // text "null".
        WebkitDispatcher.subscribe(WEB_APP_INFO_EVENT) { bundle ->
            bundle.keySet().forEach { key ->
                attributes[key] = bundle[key].toString()
            }
        }
    }

    override fun trackEvent(url: String?) {
        if(url != null && trackedUrls.contains(url)) {
            // The placeholder is used for this trace only and is not written into the shared
            // map.
            val traceAttributes: Map<String, String> = if(attributes.isEmpty()) {
                // Placeholder attribute when no web app info was received
                mapOf("not_attributed_set" to "not_attributed_set")
            } else attributes
            tracker.addAttributes(WebviewMetrics.TIME_TO_WEB, traceAttributes)
            tracker.stopTracking(WebviewMetrics.TIME_TO_WEB)
        }
    }

    override fun trackScreen(url: String?) {
        if(url != null) {
            trackedUrls.add(url)
            // Calling this again replaces the trace held under the same name, even for a different
            // URL.
            tracker.startTracking(WebviewMetrics.TIME_TO_WEB)
        }
    }

    override fun flush() {
        tracker.clear()
        trackedUrls.clear()
    }

    override fun trackError(url: String?) {
        if(url != null && trackedUrls.contains(url)) {
            tracker.addAttributes(WebviewMetrics.TIME_TO_WEB, mapOf("error_time_to_web" to ""))
            tracker.stopTracking(WebviewMetrics.TIME_TO_WEB)
        }
    }

    companion object {
        private const val WEB_APP_INFO_EVENT = "web_app_info_event"
    }
}
