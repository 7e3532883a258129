/*
 * Adapts TrackingService calls to SSAITrackerRemote. Session creation and tracking-info fetches
 * pass through unwrapResponse, while a beacon ping only checks the HTTP status.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote

import ssaitracker.SSAITrackerRemote
import app.tracking.api.TrackingService
import com.quanerex.android.mplay_tv.app.network.exception.NetworkException
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackSessionResponse
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackingInfoResponse
import network.retrofit.unwrapResponse

internal class SSAITrackerRemoteImpl(
    private val api: TrackingService
) : SSAITrackerRemote {

    override suspend fun postInitMTLClientSideSession(
        url: String,
        body: Map<String, Any>?
    ): ClientSideTrackSessionResponse {
        return api.createTrackSession(url, body).unwrapResponse()
    }

    override suspend fun getMTLClientSideBeacon(beaconUrl: String) {
        val response = api.pingTracking(beaconUrl)
        // The beacon's body is ignored; any unsuccessful status becomes NetworkErrorException.
        if (!response.isSuccessful) throw NetworkException.NetworkErrorException()
    }

    override suspend fun getMTLClientSideTracking(trackingUrl: String): ClientSideTrackingInfoResponse {
        return api.fetchTrackingInfo(trackingUrl).unwrapResponse()
    }
}
