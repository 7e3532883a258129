/*
 * Turns an OkHttp Response into a map of headers without Authorization, round-trip time, status
 * code and an optional body text. The body is buffered from the source without being consumed and
 * is only read through clones, so the application can still read the response afterwards.
 */
package network.logging

import java.nio.charset.StandardCharsets.UTF_8
import okio.Buffer
import okio.GzipSource
import okhttp3.internal.http.promisesBody
import okhttp3.Response

class ResponseAttributeExtractor : HttpAttributesBase() {
    fun responseAttributes(
        response: Response
    ): MutableMap<String, Any?> {
        val attributes = mutableMapOf<String, Any?>()

        // Milliseconds between sending the request and receiving the response headers, for example
        // 1500 minus 1200 gives 300.
        val responseTime = (response.receivedResponseAtMillis - response.sentRequestAtMillis)

        attributes["headers"] = headersToMap(response.headers)
        attributes["response_time"] = responseTime
        attributes["response_status"] = response.code

        responseBody(response)?.let {
            attributes["body"] = it
        }

        return attributes
    }

    fun responseBody(
        response: Response
    ): String? {
        val body = response.body ?: return null
        // Responses that carry no body, such as replies to HEAD requests, give null and therefore
        // no body key.
        if (!response.promisesBody()) return null

        if (hasContentEncoding(response.headers)) {
            return "(encoded body omitted)"
        }

        val source = body.source()
        // Loads the whole body into the source's buffer while leaving it unread for the real
        // consumer.
        source.request(Long.MAX_VALUE) // Buffer the entire body.

        var buffer = source.buffer

        if ("gzip".equals(response.headers["Content-Encoding"], ignoreCase = true)) {
            // Gzip data is inflated from a clone into a fresh buffer, so buffer now points at the
            // decompressed copy and the original bytes stay intact.
            GzipSource(buffer.clone()).use { gzippedResponseBody ->
                buffer = Buffer()
                buffer.writeAll(gzippedResponseBody)
            }
        }

        val charset = body.contentType()?.charset(UTF_8) ?: UTF_8
        return if (isPlainText(buffer)) {
            // A declared length of zero gives null, while an unknown length of -1 is still read.
            if (body.contentLength() != 0L) buffer.clone().readString(charset)
            else null
        } else "(byte body omitted)"
    }
    companion object
}
