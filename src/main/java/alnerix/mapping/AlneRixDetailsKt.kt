/*
 * Turns a captured request record into text for display and sharing: a curl command line, a URL
 * search match, and the sections of a detail screen. Each function reads only the record's fields,
 * plus localized labels from the given Context for the sections, and none keeps state between
 * calls.
 */
package alnerix.mapping

import android.content.Context
import app.resids.StringIds
import app.watcher.logDebug
import com.quanerex.android.request_watcher.core.domain.model.AlneRixBaseModel
import com.quanerex.android.request_watcher.core.presentation.adapters.detail.ListItem
import com.quanerex.android.request_watcher.core.presentation.adapters.detail.Section
import com.quanerex.android.request_watcher.core.util.formatTimestamp

/**
 * The command is built as the method, then one -H per request header, then optional body flags,
 * with the quoted URL last. Any exception during building is logged and yields an empty string
 * rather than a partial command.
 */
internal fun AlneRixBaseModel.toCurl(): String {
    return try {
        val curlBuilder = StringBuilder("curl")
        curlBuilder.append(" -X ${this.httpMethod}")

        this.requestHeaders.forEach { (key, values) ->
            val headerValue = values.joinToString()
            curlBuilder.append(" -H \"$key: $headerValue\"")
        }

        val requestBody = this.bodyRequest
        if (requestBody.isNotEmpty()) {
            // String.toByteArray() encodes as UTF-8, so the length counts bytes, not characters; a
            // body of "é" gives 2, not 1.
            val contentLength = requestBody.toByteArray().size
            curlBuilder.append(" -H \"Content-Type: application/json\"")
            curlBuilder.append(" -H \"Content-Length: $contentLength\"")
            // Only double quotes are escaped; the rest of the body is inserted unchanged.
            curlBuilder.append(" --data-binary \"${requestBody.replace("\"", "\\\"")}\"")
        }

        curlBuilder.append(" \"${this.url}\"").toString()
    } catch (e: Exception) {
        logDebug("Error building curl command", e)
        ""
    }
}

/**
 * Case-insensitive substring test against the URL only.
 */
internal fun AlneRixBaseModel.matchesQuery(query: String): Boolean =
    this.url.contains(query, ignoreCase = true)

/**
 * Builds five sections in fixed order: overview, request headers, request body, response headers,
 * response body. Only the overview sets isExpanded explicitly.
 */
internal fun AlneRixBaseModel.toDetailSections(context: Context): List<Section> {
    val resources = context.resources

    val detailSections: MutableList<Section> = mutableListOf()
    val title = resources.getString(StringIds.overviewTitle)
    val requestItem = resources.getString(StringIds.urlLabel)
    val eventTime = resources.getString(StringIds.startTimeLabel)
    // This local shares its name with the model property, so the end-time item must use
    // this.eventTimeEnd to get the timestamp rather than this label.
    val eventTimeEnd = resources.getString(StringIds.endTimeLabel)
    val method = resources.getString(StringIds.methodLabel)
    val status = resources.getString(StringIds.statusCodeLabel)

    detailSections.add(
        Section(
            title = title,
            isExpanded = true,
            items = listOf(
                ListItem(title = "$requestItem: $url"),
                ListItem(title = "$eventTime: ${formatTimestamp(eventTimeStart)}"),
                ListItem(title = "$eventTimeEnd: ${formatTimestamp(this.eventTimeEnd)}"),
                ListItem(title = "$method: $httpMethod"),
                ListItem(title = "$status: $statusCode")
            )
        )
    )

    val headers = resources.getString(StringIds.requestHeadersTitle)
    // Each header value gets its own row, so a key with two values yields two "key: value" items.
    // When there are no values at all, a single "-" placeholder row is shown.
    detailSections.add(
        Section(
            title = headers,
            items = requestHeaders.flatMap { (key, values) ->
                values.map { value ->
                    ListItem(title = "$key: $value")
                }
            }.ifEmpty { listOf(ListItem(title = "-")) }
        )
    )

    val body = resources.getString(StringIds.requestBodyTitle)
    // isBlank treats a whitespace-only body as absent; a present body is shown whole as one item
    // flagged isLink.
    detailSections.add(
        Section(
            title = body,
            items = if (bodyRequest.isBlank())
                listOf(ListItem(title = "-"))
            else
                listOf(ListItem(title = bodyRequest, isLink = true))
        )
    )


    val responseTitle = resources.getString(StringIds.responseHeadersTitle)
    // Uses the same one-row-per-value expansion and "-" placeholder as the request headers.
    detailSections.add(
        Section(
            title = responseTitle,
            items = responseHeaders.flatMap { (key, values) ->
                values.map { value ->
                    ListItem(title = "$key: $value")
                }
            }.ifEmpty { listOf(ListItem(title = "-")) }
        )
    )

    val responseBody = resources.getString(StringIds.responseBodyTitle)
    detailSections.add(
        Section(
            title = responseBody,
            items = if (bodyResponse.isBlank())
                listOf(ListItem(title = "-"))
            else
                listOf(ListItem(title = bodyResponse, isLink = true))
        )
    )

    return detailSections
}
