/*
 * Reports one navigation on the /webkit/navigation path, with whether it was a server redirect,
 * its type and the URL.
 */
package app.web.events

import app.webkit.tracking.WebkitMeliDataPath
import com.quanerex.android.melidata.TrackType

internal class NavigationEvent(
    private val url: String?,
    private val isServerRedirect: Boolean,
    private val navigationType: String
) : WebkitMeliDataPath("/webkit/navigation", TrackType.APP) {
    /**
     * The nullable url goes through sanitizeValue before code, while NativeActionEvent passes its
     * url to code directly.
     */
    override fun getEvents() = listOf(
        mapOf(
            "is_server_redirect" to isServerRedirect,
            "navigation_type" to navigationType,
            "url" to code(sanitizeValue(url))
        )
    )
}
