/*
 * Holds the HTTP request type carried in a DataSpec's customData, and withRequestType returns a
 * new instance instead of changing this one.
 */
package com.bitmovin.player.core.datasource

import com.bitmovin.player.api.network.HttpRequestType

internal data class DataSpecCustomData(
    val httpRequestType: HttpRequestType,
) {
    fun withRequestType(httpRequestType: HttpRequestType): DataSpecCustomData {
        return DataSpecCustomData(httpRequestType = httpRequestType)
    }
}
