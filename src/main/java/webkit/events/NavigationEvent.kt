package webkit.events

import app.webkit.tracking.WebkitMeliDataPath
import com.quanerex.android.melidata.TrackType

/* Navigation melidata event. */
internal class NavigationEvent(
    private val url: String?,
    private val serverRedirect: Boolean,
    private val navigationType: String,
    private val success: Boolean
) : WebkitMeliDataPath("/webkit/navigation", TrackType.APP) {

    /* Returns the event in melidata format. */
    override fun getEvents(): List<Map<String, Any?>> = listOf(
        mapOf(
            "url" to url.sanitizeValue().encode(),
            "is_server_redirect" to serverRedirect,
            "navigation_type" to navigationType,
            "is_success" to success
        )
    )
}
