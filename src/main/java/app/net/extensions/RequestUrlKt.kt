package app.net.extensions

import android.net.Uri
import okhttp3.Request

/**
 * Returns the url without its query.
 */
@Suppress("ktlint:standard:property-naming")
val Request.urlWithoutQuery: String get() {
    // Only the query is removed; scheme, host, path and fragment are kept as Uri re-serialises
    // them.
    return Uri.parse(url.toString()).buildUpon().clearQuery().toString()
}
