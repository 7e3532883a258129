package totp

import okhttp3.Headers

/**
 * Parses the response header 'Date'  and returns the value in milliseconds
 * representing the server time.
 *
 * By default returns zero.
 */
fun Headers.parseServerTimeMillis(): Long {
    val date = this.getDate("Date")

    // Stays zero when the Date header is missing or cannot be parsed, so callers must treat zero
    // as unknown.
    var serverTimeMillis: Long = 0L

    if (date != null) {
        serverTimeMillis = date.time
    }

    return serverTimeMillis
}
