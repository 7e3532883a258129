/*
 * Gson model for one ad in an Avail's clientSideAds list. SerializedName maps JSON keys such as
 * "adId", "creativeId" and "vastAdId" to the ID-suffixed property names. Timing comes both as
 * strings and as Double seconds. Every field is nullable with a null default, including the nested
 * extensions and trackingEvents lists.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ClientSideAd(
    @SerializedName("adId")
    val adID: String? = null,
    val adParameters: String? = null,
    val adSystem: String? = null,
    val adTitle: String? = null,
    @SerializedName("creativeId")
    val creativeID: String? = null,
    val creativeSequence: String? = null,
    val duration: String? = null,
    @SerializedName("durationInSeconds")
    val durationInSeconds: Double? = null,
    val extensions: List<Extension>? = null,
    @SerializedName("skipOffset")
    val skipOffset: String? = null,
    val startTime: String? = null,
    @SerializedName("startTimeInSeconds")
    val startTimeInSeconds: Double? = null,
    @SerializedName("trackingEvents")
    val trackingEvents: List<TrackingEvent>? = null,
    @SerializedName("vastAdId")
    val vastAdID: String? = null
)
