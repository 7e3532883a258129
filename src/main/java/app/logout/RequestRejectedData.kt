package app.logout

/**
 * Internal immutable record of a url string and a Long time.
 */
internal data class RequestRejectedData(val url: String, val time: Long)
