/*
 * Turns an OkHttp Request into a mutable map of host, method, headers without Authorization, URL,
 * an optional body text and an optional placement query value.
 */
package network.logging

import java.nio.charset.StandardCharsets.UTF_8
import okio.Buffer
import okhttp3.Request

class RequestAttributeExtractor : HttpAttributesBase() {
    fun requestAttributes(
        request: Request
    ): MutableMap<String, Any?> {
        val attributes = mutableMapOf<String, Any?>()
        attributes["host"] = request.url.host
        attributes["method"] = request.method
        attributes["headers"] = headersToMap(request.headers)
        // Stores the URL object itself rather than its string form.
        attributes["url"] = request.url
        requestBody(
            request
        )?.let {
            attributes["body"] = it
        }

        // The key is added only when the query string carries a placement parameter.
        request.url.queryParameter("placement")?.let {
            attributes["placement"] = it
        }

        return attributes
    }

    fun requestBody(
        request: Request
    ): String? {
        // A request without a body produces null, so requestAttributes adds no body key.
        val body = request.body ?: return null

        if (hasContentEncoding(request.headers)) {
            return "(encoded body omitted)"
        }

        if (body.isDuplex()) {
            return "(duplex request body omitted)"
        }

        // A one-shot body may be written only once, so writing it here would use it up before it
        // is sent.
        if (body.isOneShot()) {
            return "(one-shot body omitted)"
        }

        val buffer = Buffer()
        body.writeTo(buffer)

        // Uses the charset declared in the content type and falls back to UTF-8 when none is
        // given.
        val charset = body.contentType()?.charset(UTF_8) ?: UTF_8
        return if (isPlainText(buffer)) buffer.readString(charset) else "(byte body omitted)"
    }
    companion object
}
