/*
 * Masks access tokens in a URL's query so it can be shown or logged, rebuilding the URL from its
 * scheme, authority, path and a re-encoded query.
 */
package com.quanerex.android.errorhandler.v2.utils

import android.net.Uri

internal fun String.sanitizeUrl(): String {
    return try {
        val uri: Uri = Uri.parse(this)
        // Names come from a set, so each appears once with its first value, and the fragment is
        // dropped: ?a=1&a=2&accessToken=x becomes a=1&accessToken=****.
        val sanitizedQuery = uri.queryParameterNames.joinToString(separator = "&") { key ->
            if (key == "access_token" || key == "accessToken") {
                "$key=****"
            } else {
                "$key=${Uri.encode(uri.getQueryParameter(key))}"
            }
        }
        Uri.Builder()
            .scheme(uri.scheme)
            .authority(uri.authority)
            .path(uri.path)
            .encodedQuery(sanitizedQuery)
            .build()
            .toString()
    } catch (e: Throwable) {
        // Any parse or build failure returns the input unchanged.
        this
    }
}
