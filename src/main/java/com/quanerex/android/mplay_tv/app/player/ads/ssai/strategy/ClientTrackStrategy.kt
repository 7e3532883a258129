/*
 * Starts a server-side ad tracking session and turns the response into AdvertisingInfo. The
 * session's payload is posted to an init URL, and the CDN prefix is joined to the returned
 * manifest and tracking paths. fetch simply delegates to startSession, and any missing input or
 * thrown exception gives null.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.strategy

import advertising2.AdvertisingInfo
import advertising2.ClientSideTrackingParams
import app.ads.AdsTrackerModule
import app.remote.RemoteGateway
import async.loading.ItemLoader

class ClientTrackStrategy(
    private val session: ClientSideTrackingParams?,
    private val trackingId: String?,
    private val repository: RemoteGateway = AdsTrackerModule().provideSsaiRepository()
) : ItemLoader {

    override suspend fun fetch(): Any? {
        return startSession()
    }

    private suspend fun startSession(): AdvertisingInfo? {
        val s = session ?: return null
        // The DASH init URL wins over the HLS one; if neither is set, or there is no CDN prefix,
        // no request is sent.
        val initUrl = s.dashSessionInitURL ?: s.hlsSessionInitURL ?: return null
        val prefix = s.cdnPrefixURL ?: return null

        return try {
            val response = repository.requestWithParams(initUrl, s.bodyPayload as Map<String, Any>?)
            response?.let {
                AdvertisingInfo(
                    prefix + it.manifestURL,
                    trackingId,
                    prefix + it.trackingURL
                )
            }
        } catch (e: Exception){
            null
        }
    }
}
