/*
 * Describes one tracking event: its beacon URLs, id, type and timing, each field nullable and null
 * by default.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Timing is held twice, as strings and as seconds; startTime has no SerializedName, so Gson
 * matches it by field name.
 */
@Model
data class TrackingEvent(
    @SerializedName("beaconUrls")
    val beaconUrls: List<String>? = null,
    @SerializedName("duration")
    val duration: String? = null,
    @SerializedName("durationInSeconds")
    val durationInSeconds: Double? = null,
    @SerializedName("eventId")
    val eventID: String? = null,
    @SerializedName("eventType")
    val eventType: String? = null,
    val startTime: String? = null,
    @SerializedName("startTimeInSeconds")
    val startTimeInSeconds: Double? = null
)
