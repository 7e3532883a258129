/*
 * Turns the remote ads DTO into the AdvertisingParams used by the advertising2 library, copying
 * fields across without changing them. mapAds is the only public entry point. It hands each
 * MediaTailor block to a private helper, which in turn maps the client-side and server-side
 * tracking blocks. Any nested block that is null in the DTO stays null in the result.
 */
package com.quanerex.android.mplay_tv.app.feature.player.ui.render

import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.AdsDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.AwsMediaTailorLiveDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.ClientSideTrackingDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.ServerSideTrackingDTO
import advertising2.AdvertisingParams
import advertising2.AwsMediaTailorLiveParams
import advertising2.ClientSideTrackingParams
import advertising2.ServerSideTrackingParams

class AdsMapper {

    /**
     * Only the url of the vast and vmap entries is kept. The live and VOD MediaTailor blocks both
     * go through the same helper, so they get the same caller-supplied clientSideUrl.
     */
    fun mapAds(dto: AdsDTO, clientSideUrl: String?, streamType: String?,): AdvertisingParams {
        return AdvertisingParams(
            streamType = streamType,
            vast = dto.vast?.url,
            vmap = dto.vmap?.url,
            awsMediaTailorLive = dto.awsMediaTailorLive?.let { mapAwsMediaTailorLive(it, clientSideUrl) },
            awsMediaTailorVod = dto.awsMediaTailorVod?.let { mapAwsMediaTailorLive(it, clientSideUrl) }
        )
    }

    /**
     * The strategy and tracking blocks come from the DTO, but clientSideUrl comes from the caller.
     */
    private fun mapAwsMediaTailorLive(dto: AwsMediaTailorLiveDTO, clientSideUrl: String?): AwsMediaTailorLiveParams {
        return AwsMediaTailorLiveParams(
            strategy = dto.strategy,
            clientSideUrl = clientSideUrl,
            clientSideTracking = dto.clientSideTracking?.let { mapClientSideTracking(it) },
            serverSideTracking = dto.serverSideTracking?.let { mapServerSideTracking(it) }
        )
    }

    private fun mapClientSideTracking(dto: ClientSideTrackingDTO): ClientSideTrackingParams {
        return ClientSideTrackingParams(
            cdnPrefixURL = dto.cdnPrefixURL,
            hlsSessionInitURL = dto.hlsSessionInitURL,
            dashSessionInitURL = dto.dashSessionInitURL,
            bodyPayload = dto.bodyPayload
        )
    }

    private fun mapServerSideTracking(dto: ServerSideTrackingDTO): ServerSideTrackingParams {
        return ServerSideTrackingParams(
            hlsURL = dto.hlsURL,
            dashURL = dto.dashURL
        )
    }
}
