/*
 * Marks and detects server redirects in WebView URLs. addRedirectMarker appends
 * webkit_server_redirection=true. On API 24 (N) and later, resolveRedirect trusts the request's
 * isRedirect flag. On older versions it detects the marker instead, strips it and returns the
 * cleaned URL with the flag.
 */
package app.webkit

import android.net.Uri
import android.os.Build
import android.webkit.WebResourceRequest

private const val WEBKIT_SERVER_REDIRECTION_FLAG = "webkit_server_redirection"

internal fun String.addRedirectMarker(): String {
    return Uri.parse(this).buildUpon()
        .appendQueryParameter(WEBKIT_SERVER_REDIRECTION_FLAG, "true")
        .build()
        .toString()
}

internal fun Uri.resolveRedirect(request: WebResourceRequest?): Pair<Uri, Boolean> =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        // A null request counts as not a redirect.
        this to (request?.isRedirect == true)
    } else {
        val urlIsRedirect = getQueryParameter(WEBKIT_SERVER_REDIRECTION_FLAG) == "true"
        val url = if(urlIsRedirect) {
            // The query is rebuilt without the marker, so ?a=1&webkit_server_redirection=true
            // becomes ?a=1. Each name keeps only its first value, so a=1&a=2 becomes a=1.
            this.buildUpon().clearQuery().apply {
                queryParameterNames
                    .filterNot { it == WEBKIT_SERVER_REDIRECTION_FLAG }
                    .forEach { appendQueryParameter(it, getQueryParameter(it)) }
            }.build()
        } else {
            this
        }

        url to urlIsRedirect
    }
