package app.mirazo

import com.quanerex.android.app_monitoring.core.services.trackingdata.BuildType
import java.net.URL

/**
 * A tracking data service: build type, site, session and the screens the user went through.
 */
interface AttributesProviderBase {
    fun environment(): BuildType

    fun siteId(): String

    fun sessionId(debug: Boolean): String?

    fun activeScreen(): IdentifiableScreen

    fun navigatedScreens(): List<IdentifiableScreen>

    fun trackWebView(url: URL, module: String, extraAttributes: Map<String, Any?>?)
}
