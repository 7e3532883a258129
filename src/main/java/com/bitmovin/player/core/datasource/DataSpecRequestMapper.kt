/*
 * Copies an HttpRequest's URL, method, body and headers onto a DataSpec, and buildUpon keeps all
 * of its other fields.
 */
package com.bitmovin.player.core.datasource

import androidx.media3.datasource.DataSpec
import com.bitmovin.player.api.network.HttpRequest
import com.bitmovin.player.core.drm2.UrlConversions
import com.bitmovin.player.core.exoplayer.HttpMethods

/**
 * Maps an [HttpRequest] to a [DataSpec].
 */
internal object DataSpecRequestMapper {
    fun applyHttpRequest(dataSpec: DataSpec, httpRequest: HttpRequest): DataSpec =
        buildDataSpec(dataSpec, httpRequest)

    /**
     * Headers are replaced, not merged: a request with null headers leaves the DataSpec with an
     * empty header map.
     */
    private fun buildDataSpec(dataSpec: DataSpec, httpRequest: HttpRequest): DataSpec =
        dataSpec.buildUpon()
            .setUri(UrlConversions.toUri(httpRequest.url))
            .setHttpMethod(HttpMethods.toMethodCode(httpRequest.method))
            .setHttpBody(httpRequest.body)
            .setHttpRequestHeaders(httpRequest.headers ?: mapOf())
            .build()
}
