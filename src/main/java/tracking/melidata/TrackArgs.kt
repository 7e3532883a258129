/*
 * Reads the tracking fields from the action arguments through delegated nullable fields. Fragment,
 * UTM data and HTTP URL are derived from the platform map once, at construction. Validation runs
 * only when isValid is called; that call checks type and then path, and leaves the reason of the
 * first failing check in validationError.
 */
package tracking.melidata

import android.net.Uri
import app.support.UriUtils
import com.quanerex.android.mivitra.core.action.NativeActionArgs
import com.quanerex.android.mivitra.pagenativeactions.utils.ZendaRaStrings

class TrackArgs(args: NativeActionArgs) {

    val platform by args.nullableField<Map<String, Any>>(MELIDATA_PLATFORM)
    val type by args.nullableField<String>(MELIDATA_TYPE)
    val path by args.nullableField<String>(MELIDATA_PATH)
    val eventData by args.nullableField<Map<String, Any>>(MELIDATA_EVENT_DATA)
    val deeplink by args.nullableField<String>(MELIDATA_TRACKING_DEEPLINK)
    val streamName by args.nullableField<String>(MELIDATA_EXTRA_STREAM_NAME)
    val experiments by args.nullableField<Map<String, Any>>(MELIDATA_EXTRA_EXPERIMENTS)
    val applicationInfo by args.nullableField<Map<String, Any>>(MELIDATA_EXTRA_APPLICATION)
    val serverID by args.nullableField<String>(MELIDATA_EXTRA_SERVER_ID)

    var validationError: String? = null
        private set

    var fragment: String? = null
        private set

    var httpData: Map<String, Any?>? = null
        private set

    val httpUrl: String?

    init {
        // The platform map's fragment wins; only when it is absent or not a string is the fragment
        // parsed from the deeplink used, and with no deeplink it stays null.
        this.fragment = resolveFragment(platform?.get(FRAGMENT) as? String)
        // httpData is null unless platform.http.utm is a non-empty map.
        httpData = extractUtm(platform?.get(EXTRA_HTTP) as? Map<String, Any>)

        val extraHttpData = platform?.get(EXTRA_HTTP) as? Map<String, Any>
        // http_url is read from the same http map; a missing or non-string value gives null.
        httpUrl = extraHttpData?.get(EXTRA_HTTP_URL) as? String
    }

    /**
     * Returns true when the type or the path is invalid; the reason is kept in [validationError]
     */
    fun isValid(): Boolean {
        // Short-circuits: when the type fails, the path is not checked, so validationError then
        // holds the type message.
        return !isValidType(type) || !checkPath(path)
    }

    private fun resolveFragment(fragment: String?): String? = fragment ?: run {
        parseDeeplinkPath()
    }

    private fun extractUtm(data: Map<String, Any>?): Map<String, Any?>? {
        val utmVal = data?.get(EXTRA_HTTP_UTM)
        // An empty utm map becomes null, so callers only see UTM data that has entries.
        return if (utmVal is Map<*, *>) {
            val extraAny = utmVal as Map<String, Any?>
            if (extraAny.isNotEmpty()) extraAny else null
        } else null

    }

    private fun parseDeeplinkPath(): String? {
        return deeplink?.let { UriUtils.getDecodedFragment(Uri.parse(it)) }
    }

    private fun checkPath(path: String?): Boolean {
        // Null and empty paths fail with the same PATH_KEY reason; any non-empty string, even one
        // of spaces, passes.
        if (path is String) {
            return if (path.isEmpty()) {
                validationError = ZendaRaStrings.PATH_KEY
                false
            } else {
                true
            }
        }
        validationError = ZendaRaStrings.PATH_KEY
        return false
    }

    private fun isValidType(type: Any?): Boolean {
        // Only the four exact lowercase strings pass; "View" or "" fail.
        if (type != null && (type == EVENT
                    || type == VIEW
                    || type == SHOW
                    || type == WATCH
                    )
        ) {
            return true
        }

        validationError =
            "The 'type' cannot be null or empty and must be '$VIEW' or '$EVENT' of string type."
        return false
    }

    companion object {
        private const val MELIDATA_PLATFORM = "platform"
        private const val MELIDATA_TYPE = "type"
        private const val MELIDATA_PATH = "path"
        private const val MELIDATA_EVENT_DATA = "event_data"
        private const val MELIDATA_TRACKING_DEEPLINK = "melidata-tracking-deeplink"
        private const val MELIDATA_EXTRA_STREAM_NAME = "stream_name"
        private const val MELIDATA_EXTRA_EXPERIMENTS = "experiments"
        private const val MELIDATA_EXTRA_APPLICATION = "application"
        private const val MELIDATA_EXTRA_SERVER_ID = "server_id"
        private const val FRAGMENT = "fragment"
        private const val EXTRA_HTTP = "http"
        private const val EXTRA_HTTP_URL = "http_url"
        private const val EXTRA_HTTP_UTM = "utm"
        private const val EVENT = "event"
        private const val VIEW = "view"
        private const val SHOW = "show"
        private const val WATCH = "watch"
    }
}
