/*
 * Implements VCPRemote on top of ContentApi, turning null site ids and ids into empty strings
 * before each call. Most responses go through NetworkResponseHelper.unwrapResponse. Monitoring is
 * attached only to getContentDetail and runs inside also, before unwrapping, so it sees the raw
 * response, including error statuses. removeFromKeepWatching instead applies checkResponse and
 * returns nothing.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote

import app.vcp.remote.ContentApi
import remote.VCPRemote
import com.quanerex.android.mplay_tv.app.feature.vcp.data.monitoring.DataMonitoring
import network.retrofit.NetworkResponseHelper
import network.retrofit.checkResponse

class VCPRemoteImpl(
    private val api: ContentApi,
    private val monitoring: DataMonitoring
) :
    VCPRemote {

    /**
     * startTime is passed through unchanged and may be null, unlike siteId and attributes.
     */
    override suspend fun getContentDetail(
        siteId: String?,
        attributes: String?,
        startTime: Long?,
        origin: String?,
        userGuest: Boolean?,
        d2Id: String?,
    ) =
        api
            .getContentDetail(siteId.orEmpty(), attributes.orEmpty(), startTime)
            .also { response ->
                // Only the full detail request (highlights, progress and restrictions) is monitored
                if (attributes != null &&
                    attributes == listOf(
                        "HIGHLIGHTS".lowercase(),
                        "PROGRESS".lowercase(),
                        "RESTRICTED_BY".lowercase()
                    ).joinToString(",")
                ) {
                    // The compared value is "highlights,progress,restricted_by"; the match is
                    // exact and order-sensitive, so "progress,highlights,restricted_by" records
                    // neither a hit nor an error log.
                    monitoring.trackHitAndMonitorError(response, origin, userGuest, attributes, startTime, d2Id)
                }
            }
            .let { NetworkResponseHelper.unwrapResponse(it) }

    override suspend fun getRelatedContent(siteId: String?, id: Long?) =
        api.getRelatedContent(siteId.orEmpty(), id)
            .let { NetworkResponseHelper.unwrapResponse(it) }

    /**
     * The response is only checked and not unwrapped, so callers get no data back.
     */
    override suspend fun removeFromKeepWatching(id: String?) {
        api.removeFromKeepWatching(id.orEmpty())
            .checkResponse()
    }

    override suspend fun getChannelEPG(siteId: String?, id: Long?) =
        api.getChannelEPG(siteId.orEmpty(), id)
            .let { NetworkResponseHelper.unwrapResponse(it) }

    /**
     * The site id is sent as the restricted parameter, with null becoming an empty string.
     */
    override suspend fun getRestrictionsContent(siteId: String?) =
        api.getRestrictions(restricted = siteId.orEmpty())
            .let { NetworkResponseHelper.unwrapResponse(it) }

}
