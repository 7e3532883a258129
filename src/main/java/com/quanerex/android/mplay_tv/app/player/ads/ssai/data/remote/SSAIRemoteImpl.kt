/*
 * Wraps the ad-tracking API for one client-side session. Each call forwards the session id to the
 * API. The init and tracking calls unwrap typed bodies through getResponseBody, while the beacon
 * call only checks the raw HTTP status.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote

import am0.getResponseBody
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackSessionResponse
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackingInfoResponse
import hm0.SSAIApi
import im0.SSAIRemote

class SSAIRemoteImpl(private val api: SSAIApi) : SSAIRemote {

    override suspend fun getMTLClientSideBeacon(sessionId: String) {
        api.getMTLClientSideBeacon(sessionId).also {
            // Any status other than 200, including other 2xx codes, throws with the raw HTTP
            // message; on success nothing is returned.
            when (it.raw().code) {
                200 -> return@also
                else -> throw Exception(it.raw().message)
            }
        }
    }

    override suspend fun postInitMTLClientSideSession(
        sessionId: String,
        body: Map<String, Any>
    ): ClientSideTrackSessionResponse = api.postInitMTLClientSideSession(sessionId, body).getResponseBody()

    override suspend fun getMTLClientSideTracking(sessionId: String): ClientSideTrackingInfoResponse =
        api.getMTLClientSideTracking(sessionId).getResponseBody()
}
