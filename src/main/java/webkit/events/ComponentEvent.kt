/*
 * Describes one webkit component load as an app-type tracking event under the /webkit/component
 * path, built from the constructor values.
 */
package webkit.events

import app.webkit.tracking.WebkitMeliDataPath
import com.quanerex.android.melidata.TrackType

internal class ComponentEvent(
    private val url: String?,
    private val queryParams: List<String>,
    private val parent: String,
    private val containerView: String?,
    private val webViewVersion: String,
    private val prefetched: Boolean,
) : WebkitMeliDataPath("/webkit/component", TrackType.APP) {

    /**
     * Returns a single map in which url and container view pass through sanitizeValue; parent,
     * query params, version and the prefetch flag are sent as given.
     */
    override fun getEvents(): List<Map<String, Any?>> = listOf(
        mapOf(
            "url" to url.sanitizeValue(),
            "parent_class" to parent,
            "container_view" to containerView.sanitizeValue(),
            "query_params" to queryParams,
            "version_webview" to webViewVersion,
            "is_prefetched" to prefetched
        )
    )
}
