package app.errorui

import android.net.Uri

/**
 * Some valid URL strings in real case scenario may contain examples of sensitive user data as
 * the access tokens.
 * The sanitizeUrl function hide the mentioned name of access tokens in the query parameters sent
 * in the url address, in case they exists.
 * Other parameters remain unchanged.
 *
 * If the String would not match a valid URL, it return the same value fed as receiver.
 */
fun String.sanitizeUrl(): String = runCatching {
    val uri = Uri.parse(this)
    // Only the access_token and accessToken values are masked; each parameter name appears once,
    // with its first value.
    val queriesSanitized = uri.queryParameterNames.joinToString("&") { queryName ->
        when (queryName) {
            "access_token", "accessToken" -> "$queryName=****"
            else -> "$queryName=${uri.getQueryParameter(queryName)}"
        }
    }
    // Fragment and user info are not copied into the rebuilt URL; any exception returns the input
    // unchanged.
    Uri.Builder()
        .scheme(uri.scheme)
        .authority(uri.authority)
        .path(uri.path)
        .encodedQuery(queriesSanitized)
        .build()
        .toString()
}.getOrDefault(this)
