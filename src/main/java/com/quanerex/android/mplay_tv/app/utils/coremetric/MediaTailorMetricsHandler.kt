package com.quanerex.android.mplay_tv.app.utils.coremetric

import com.quanerex.android.mplay_tv.app.player.ads.ContentTypes
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackingInfoResponse
import app.version.AppVersionProvider

/**
 * Handles the metrics related to MediaTailor ad events.
 *
 * - [trackAdImpression] → ad impressions
 * - [processTrackingResponse] → null/empty avails and total ads of a tracking response
 * - [trackResponseCount] → avails responses by HTTP status
 * - [trackTotalPerSession] → total number of ads per session
 */
class MediaTailorMetricsHandler {

    /**
     * Every metric starts from these four tags; a null origin or site id becomes an empty string
     * so the tag key is always present.
     */
    fun buildBaseParams(origin: String?, siteId: String?, isLogged: Boolean): MutableMap<String, Any> =
        mutableMapOf<String, Any>().apply {
            put("origin", origin ?: "")
            put("app_version", AppVersionProvider.getInstance().version)
            put("is_logged", isLogged)
            put("site_id", siteId ?: "")
        }

    /**
     * Every content type other than LIVE_CHANNEL is tagged as VOD.
     */
    fun ContentTypes.toStreamType(): String =
        if (this == ContentTypes.LIVE_CHANNEL) "LIVE" else "VOD"

    /**
     * Counts one ad impression.
     */
    suspend fun trackAdImpression(
        origin: String?,
        siteId: String?,
        isLogged: Boolean
    ) {
        UserMonitoring.instance.sendMetric(
            metricName = "mplay.player.ads.impression",
            value = 1.0,
            type = "count",
            tags = buildBaseParams(origin, siteId, isLogged)
        )
    }

    /**
     * Derives the null/empty avails metric and the total ads metric from a tracking response.
     */
    suspend fun processTrackingResponse(
        response: ClientSideTrackingInfoResponse,
        origin: String?,
        siteId: String?,
        isLogged: Boolean,
        contentTypes: ContentTypes
    ) {
        // A response with no avails list sends neither metric, while an empty list reaches both
        // checks and sends nothing either.
        val avails = response.avails ?: return

        // First avail whose ads are null or empty
        val badAvail = avails.firstOrNull { it.clientSideAds.isNullOrEmpty() }
        // Only one null/empty metric is sent per response even if several avails qualify; the tag
        // reflects the first offending avail.
        if (badAvail != null) {
            // isNullOrEmpty already matched, so a non-null ads list here is necessarily empty.
            val type = if (badAvail.clientSideAds == null) "null" else "empty"
            trackNullOrEmptyAvails(
                type        = type,
                origin      = origin,
                siteId      = siteId,
                isLogged    = isLogged,
                streamType  = contentTypes.toStreamType()
            )
        }

        // Total number of ads across all avails of this response
        val totalAdsThisResponse = avails.sumOf { it.clientSideAds?.size ?: 0 }
        // A total of zero is never reported, so the histogram holds only responses that carried at
        // least one ad.
        if (totalAdsThisResponse > 0) {
            trackTotalPerSession(
                total       = totalAdsThisResponse,
                origin      = origin,
                siteId      = siteId,
                isLogged    = isLogged,
                streamType  = contentTypes.toStreamType()
            )
        }
    }

    /**
     * Counts avails whose `ads` field was null or an empty list.
     */
    suspend fun trackNullOrEmptyAvails(
        type: String,
        origin: String?,
        siteId: String?,
        isLogged: Boolean,
        streamType: String
    ) {
        val params = buildBaseParams(origin, siteId, isLogged).apply {
            put("type", type)
            put("stream_type", streamType)
        }
        UserMonitoring.instance.sendMetric(
            metricName = "mplay.player.ads.null_or_empty",
            value = 1.0,
            type = "count",
            tags = params
        )
    }

    /**
     * Counts avails responses, tagged with their HTTP status.
     */
    suspend fun trackResponseCount(
        httpStatus  : Int,
        origin      : String?,
        siteId      : String?,
        isLogged    : Boolean
    ) {
        // The status is stored as a string, and under the camel-case key "httpStatus", unlike the
        // snake-case keys of the other tags.
        val params = buildBaseParams(origin, siteId, isLogged).apply {
            put("httpStatus", httpStatus.toString())
        }
        UserMonitoring.instance.sendMetric(
            metricName = "mplay.player.ads.response_count",
            value = 1.0,
            type = "count",
            tags = params
        )
    }

    /**
     * Reports the total number of ads in a single avails response as a histogram.
     */
    suspend fun trackTotalPerSession(
        total       : Int,
        origin      : String?,
        siteId      : String?,
        isLogged    : Boolean,
        streamType  : String
    ) {
        val params = buildBaseParams(origin, siteId, isLogged).apply {
            put("stream_type", streamType)
        }
        UserMonitoring.instance.sendMetric(
            metricName = "mplay.player.ads.total_per_session",
            value = total.toDouble(),
            type = "histogram",
            tags = params
        )
    }

    companion object
}
