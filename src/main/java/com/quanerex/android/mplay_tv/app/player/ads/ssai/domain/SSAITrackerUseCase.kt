/*
 * Fetches client-side ad tracking data through a remote gateway and reports metrics about each
 * call. Every metric call carries the asset id as origin, the session id as siteId and the login
 * flag, all fixed at construction. A successful fetch records status 200, hands the response to
 * the metrics handler for processing, then returns it; a NetworkException records its code and is
 * rethrown.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.domain

import app.remote.RemoteGateway
import com.quanerex.android.mplay_tv.app.network.exception.NetworkException
import com.quanerex.android.mplay_tv.app.player.ads.ContentTypes
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackingInfoResponse
import com.quanerex.android.mplay_tv.app.utils.coremetric.MediaTailorMetricsHandler

class SSAITrackerUseCase(
    private val repository: RemoteGateway,
    private val mediaTailorMetricsHandler: MediaTailorMetricsHandler,
    private val sessionId: String?,
    private val isLogged: Boolean,
    private val assetId: String?,
    private val contentType: ContentTypes,
) {
    // Fetches tracking info; reports the response code (0 when unknown) on success and on network failure.
    suspend fun getMTLClientSideTracking(url: String): ClientSideTrackingInfoResponse = try {
        val response = repository.request(
            path = url
        )
        // 200 is a fixed value, not read from the response, recorded only once the request
        // returned without throwing.
        mediaTailorMetricsHandler.trackResponseCount(
            httpStatus = 200,
            origin = assetId,
            siteId = sessionId,
            isLogged = isLogged
        )
        mediaTailorMetricsHandler.processTrackingResponse(
            response = response,
            origin = assetId,
            siteId = sessionId,
            isLogged = isLogged,
            contentTypes = contentType
        )
        response
    } catch (error: NetworkException) {
        mediaTailorMetricsHandler.trackResponseCount(
            httpStatus = error.code ?: 0,
            origin = assetId,
            siteId = sessionId,
            isLogged = isLogged
        )
        // Rethrowing leaves handling to the caller; other exception types skip this catch and are
        // not counted.
        throw error
    }

    suspend fun sendSessionMetrics() {
        mediaTailorMetricsHandler.trackAdImpression(
            origin = assetId,
            siteId = sessionId,
            isLogged = isLogged
        )
    }

    companion object
}
