/*
 * Declares the suspending network calls of client-side ad tracking: opening a tracking session,
 * firing a single beacon, and fetching the tracking info.
 */
package ssaitracker

import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackSessionResponse
import com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model.ClientSideTrackingInfoResponse

/**
 * MediaTailor's client-side tracking calls: session start, beacons and the tracking info.
 */
interface SSAITrackerRemote {
    suspend fun postInitMTLClientSideSession(url: String, body: Map<String, Any>?): ClientSideTrackSessionResponse

    /**
     * Returns nothing, since firing a beacon only needs the request made.
     */
    suspend fun getMTLClientSideBeacon(beaconUrl: String)

    suspend fun getMTLClientSideTracking(trackingUrl: String): ClientSideTrackingInfoResponse
}
