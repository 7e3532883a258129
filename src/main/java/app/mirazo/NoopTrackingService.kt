/*
 * Answers every attribute query with fixed placeholder values and records nothing. Each call
 * except sessionId writes its own name to the Android log at INFO level under the tag "noop", and
 * trackWebView does nothing beyond that log line.
 */
package app.mirazo

import android.util.Log
import com.quanerex.android.app_monitoring.core.services.trackingdata.BuildType
import java.net.URL

internal class NoopTrackingService : AttributesProviderBase {

    override fun environment(): BuildType = BuildType.NOOP.also { Log.println(Log.INFO, logTag, "environment()") }

    /**
     * The site id returned is the log tag string itself.
     */
    override fun siteId(): String = logTag.also { Log.println(Log.INFO, logTag, "siteId()") }

    /**
     * No session exists in this mode, so null is returned and nothing is logged.
     */
    override fun sessionId(debug: Boolean): String? = null

    override fun activeScreen(): IdentifiableScreen =
        IdentifiableScreen("noop", "noop").also { Log.println(Log.INFO, logTag, "activeScreen()") }

    override fun navigatedScreens(): List<IdentifiableScreen> =
        emptyList<IdentifiableScreen>().also { Log.println(Log.INFO, logTag, "navigatedScreens()") }

    override fun trackWebView(url: URL, module: String, extraAttributes: Map<String, Any?>?) {
        Log.println(Log.INFO, logTag, "trackWebView()")
    }

    private val logTag = "noop"
}
