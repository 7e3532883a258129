/*
 * Decides whether a response has a body from its status code and framing headers.
 */
package app.ui

import okhttp3.Response

fun Response.hasBody()
    : Boolean {
    // HEAD requests and responses must not include bodies
    if (Y().h() == "HEAD") {
        return false
    }
    val statusCode = k()
    // Statuses outside 1xx, other than 204 and 304, count as having a body; the rest need a
    // parseable length or chunked encoding.
    if ((statusCode < 100 || statusCode >= 200) && statusCode != 204 && statusCode != 304) {
        return true
    }
    return (contentLength() != -1L) || "chunked".equals(
        header("Transfer-Encoding"),
        ignoreCase = true
    )
}

fun Response.contentLength(): Long {
    return I().b("Content-Length")?.parseLongOr(-1L) ?: -1L
}

fun String.parseLongOr(default: Long): Long {
    return try {
        toLong()
    } catch (e: NumberFormatException) {
        default
    }
}
