/*
 * Checks AdsMapper.mapAds on a hand-built AdsDTO that carries a VAST URL and a client-side
 * MediaTailor live block. The mapper takes the client-side URL and the stream type as separate
 * arguments. The assertions show which DTO fields pass through, which come from those arguments
 * and which stay null when absent.
 */
package com.quanerex.android.mplay_tv.app.feature.player

import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.AdsDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.AwsMediaTailorLiveDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.ClientSideAdInsertionDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.ClientSideTrackingDTO
import com.quanerex.android.mplay_tv.app.feature.player.ui.render.AdsMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsMapperTest {

    @Test
    fun aLiveChannelsAdsTakeTheClientSideUrlAndKeepMissingTrackingNull() {
        val ads = AdsDTO(
            vast = ClientSideAdInsertionDTO(url = "https://ads.test/vast.xml"),
            awsMediaTailorLive = AwsMediaTailorLiveDTO(
                strategy = "CLIENT_SIDE",
                clientSideTracking = ClientSideTrackingDTO(
                    cdnPrefixURL = "https://cdn.test",
                    dashSessionInitURL = "https://mt.test/dash/init",
                    bodyPayload = mapOf("adsParams" to "x"),
                ),
            ),
        )

        // The second argument lands in awsMediaTailorLive.clientSideUrl and the third in
        // streamType, as the assertions below check.
        val params = AdsMapper().mapAds(ads, "https://ads.test/client", "LIVECHANNEL")

        assertEquals("LIVECHANNEL", params.streamType)
        assertEquals("https://ads.test/vast.xml", params.vast)
        assertNull(params.vmap)
        // The !! fails the test outright if the mapper dropped the live block.
        val live = params.awsMediaTailorLive!!
        assertEquals("https://ads.test/client", live.clientSideUrl)
        assertEquals("https://cdn.test", live.clientSideTracking?.cdnPrefixURL)
        assertEquals("https://mt.test/dash/init", live.clientSideTracking?.dashSessionInitURL)
        // No HLS init URL, server-side tracking or VOD block was given in the DTO, so each must
        // come out null.
        assertNull(live.clientSideTracking?.hlsSessionInitURL)
        assertNull(live.serverSideTracking)
        assertNull(params.awsMediaTailorVod)
    }
}
