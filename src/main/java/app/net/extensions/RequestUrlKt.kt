package app.net.extensions

import android.net.Uri
import okhttp3.Request as z_2

/**
 * Returns the url without its query.
 */
@Suppress("ktlint:standard:property-naming")
val z_2.urlWithoutQuery: String get() {
    // Only the query is removed; scheme, host, path and fragment are kept as Uri re-serialises
    // them.
    return Uri.parse(url.toString()).buildUpon().clearQuery().toString()
}
