/*
 * Formats an OkHttp request as method•url, adding body length and media type when either is known.
 */
package app.net.util

import java.io.IOException
import okhttp3.Request

fun describeRequest(request: Request): String {
    val method = request.method
    val url = request.url
    val body = request.body ?: return "$method•$url"

    val bytes = try {
        body.contentLength()
    } catch (e: IOException) {
        0L
    }
    val mediaType = body.contentType()

    // An unknown length of -1 is not 0, so it still prints, for example POST•url•-1•null.
    return if (mediaType == null && bytes == 0L) {
        "$method•$url"
    } else {
        "$method•$url•$bytes•$mediaType"
    }
}
