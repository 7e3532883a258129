/*
 * Carries a session reply's manifest and tracking URLs, read by Gson from the keys manifestUrl and
 * trackingUrl; either may be null.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ClientSideTrackSessionResponse(
    @SerializedName("manifestUrl")
    val manifestURL: String? = null,
    @SerializedName("trackingUrl")
    val trackingURL: String? = null
)
