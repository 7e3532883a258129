/*
 * Maps a content-type string to ContentTypes by matching enum names case-insensitively, with one
 * override.
 */
package app.utils.contenttype

import com.quanerex.android.mplay_tv.app.utils.types.ContentTypes
import java.util.Locale

fun String.parseContentType(apiContentTypes: List<String>? = null): ContentTypes? {
    val formattedContentType = this.uppercase(Locale.ROOT)

    // Example: "liveChannel" becomes LIVE_EVENT only when apiContentTypes lists "LIVE_EVENT";
    // otherwise it falls through to the name lookup, which may return null.
    return if (apiContentTypes?.contains(ContentTypes.LIVE_EVENT.name) == true && formattedContentType == "LIVECHANNEL") {
        ContentTypes.LIVE_EVENT
    } else {
        ContentTypes.values().find { contentType ->
            formattedContentType == contentType.name
        }
    }
}
