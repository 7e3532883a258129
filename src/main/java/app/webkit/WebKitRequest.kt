/*
 * Pairs a URL with request headers, which default to an empty map.
 */
package app.webkit

data class WebKitRequest(
    val url: String,
    val headers: Map<String, String> = HashMap()
)
