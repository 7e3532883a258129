/*
 * Builds one TrackWebViewInfo across successive track calls, then publishes it. Each call may add
 * the url, query params, browser version and deeplink flags, plus app name and version read from
 * web_app_info args. A track_melidata call whose args have type "view" sends the record in a
 * Bundle through WebkitDispatcher and then clears it, so the next call starts a new record.
 */
package app.webkit.tracking2

import android.content.pm.PackageManager
import android.os.Bundle
import app.dorralia.DorraLia
import webkit.dispatch.WebkitDispatcher

internal class WebViewTracker : WebViewTracking {
    companion object

    /**
     * Null between published records; the next track call recreates it with defaults.
     */
    private var trackInfo: TrackWebViewInfo? = null

    override fun track(
        args: Any?,
        eventName: String?,
        url: String?,
        queryParams: MutableSet<String?>?,
        pm: PackageManager?,
        openInternalDeeplink: Boolean?,
    ) {
        // Defaults are both deeplink flags false and app name "not_value" until later events
        // change them.
        if (trackInfo == null) {
            trackInfo = TrackWebViewInfo().apply {
                setOpenInternalDeeplink(false)
                setOpenExternalDeeplink(false)
                setAppName("not_value")
            }
        }

        trackInfo?.let { info ->
            url?.let { info.setUrl(it) }
            queryParams?.let { info.setQueryParams(it) }
            pm?.let { info.putBrowserInfo(it) }
        }

        // Only an explicit value changes the flag; null keeps whatever an earlier call set.
        if (openInternalDeeplink != null) {
            trackInfo?.setOpenInternalDeeplink(openInternalDeeplink)
        }

        if (eventName != null) {
            applyWebAppInfo(args = args, eventName = eventName)
        }

        // Once an open_external_deeplink event sets the flag, it stays true until the record is
        // published.
        if (eventName != null) {
            markExternalDeeplink(eventName = eventName)
        }

        // The update steps above run first, so data from this same call is included in the
        // published record. Non-null args reaching isViewType must be a Map.
        if (args != null && TrackWebViewInfo.isViewType(args) && "track_melidata".equals(eventName, ignoreCase = true)) {
            val data = createTrackBundle()
            WebkitDispatcher.publish("melidata_gobernance_event", data)
            // Dropping the record makes the next call start from defaults again.
            trackInfo = null
        }
    }

    private fun createTrackBundle(): Bundle {
        val data = Bundle()
        data.putParcelable("key_track_webview", trackInfo)
        return data
    }

    private fun markExternalDeeplink(eventName: String) {
        if ("open_external_deeplink".equals(eventName, ignoreCase = true)) {
            trackInfo?.setOpenExternalDeeplink(true)
        }
    }

    private fun applyWebAppInfo(
        args: Any?,
        eventName: String,
    ) {
        // Only web_app_info events that carry args supply app name and version.
        if (args == null || !"web_app_info".equals(eventName, ignoreCase = true)) return

        // Args that DorraLia cannot read are ignored rather than failing the track call.
        val dorraLia = DorraLia.from(args) ?: return
        val appName = dorraLia.performance?.appName
        appName?.let {
            trackInfo?.setAppName(it)
        }
        // App name and version are applied independently, so either may stay unchanged when
        // DorraLia lacks it.
        dorraLia.governance?.nordicVersion?.let { version ->
            trackInfo?.updateAppVersion(version)
        }
    }
}
