/*
 * Gson model for one ad break, with its ads under the JSON key "ads". ClientSideTracker reads only
 * availID, startTimeInSeconds and durationInSeconds, and every field is nullable.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class Avail(
    val adMarkerDuration: String? = null,
    @SerializedName("ads")
    val clientSideAds: List<ClientSideAd>? = null,
    @SerializedName("availId")
    val availID: String? = null,
    val duration: String? = null,
    @SerializedName("durationInSeconds")
    val durationInSeconds: Double? = null,
    val startTime: String? = null,
    @SerializedName("startTimeInSeconds")
    val startTimeInSeconds: Double? = null
)
