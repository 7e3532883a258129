package urls

import android.net.Uri

/** A web address (scheme, host, path) as the platform's pattern reads it. */
fun String.isValidUrl(): Boolean = urlvalidation.isValidUrl(this)

fun String.asUri(): Uri = Uri.parse(this)
