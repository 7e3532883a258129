/*
 * Helpers that read an HTTP status, the tagged request type and an HttpRequest from a failed load,
 * as used by the retry and fallback policy.
 */
package com.bitmovin.player.core.exoplayer

import androidx.media3.datasource.HttpDataSource
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy.LoadErrorInfo

import com.bitmovin.player.api.network.HttpRequest
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.core.datasource.DataSpecCustomData

import java.io.IOException

internal fun isInStatusCodes(exception: IOException, statusCodes: List<Int>): Boolean {
    // Any exception without an HTTP response code, such as a plain IOException, gives false.
    val errorCode = (exception as? HttpDataSource.InvalidResponseCodeException)?.responseCode ?: return false

    return statusCodes.contains(errorCode)
}

internal val LoadErrorInfo.requestType: HttpRequestType
    get() {
        // Prefers the DataSpec on an HTTP data source exception, else the load event's; throws if
        // both are null.
        val dataSpec = ((exception as? HttpDataSource.HttpDataSourceException)?.dataSpec
            ?: loadEventInfo.dataSpec)!!

        // Unknown when the DataSpec carries no DataSpecCustomData.
        return (dataSpec.customData as? DataSpecCustomData)?.requestType ?: HttpRequestType.Unknown
    }

internal val LoadErrorInfo.httpRequest: HttpRequest
    get() {
        val method = loadEventInfo.dataSpec.toHttpMethodName()
        // Multiple values of one response header are joined into a single comma separated value
        val headers = loadEventInfo.responseHeaders
            .map { it.key to it.value.joinToString(",") }
            .toMap()
        // The body argument is always null.
        return HttpRequest(
            loadEventInfo.uri.toString(),
            headers,
            null,
            method
        )
    }
