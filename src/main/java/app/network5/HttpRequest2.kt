/*
 * Holds one request's identity, description, target url, headers, raw body bytes and optional
 * content type.
 */
package app.network5

data class AMRequest(
    val id: String,
    val description: String,
    val url: String,
    val headers: Map<*, *>,
    val body: ByteArray,
    val contentType: String?
)
