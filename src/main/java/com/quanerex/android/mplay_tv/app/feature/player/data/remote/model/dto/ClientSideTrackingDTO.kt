/*
 * Holds client-side MediaTailor tracking settings: a CDN prefix, separate session-init URLs for
 * HLS and DASH, a request body, a reporting mode and an ad-signaling flag.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * bodyPayload is an untyped map, so its values keep whatever types the JSON parser produces, and
 * every field defaults to null.
 */
@Model
data class ClientSideTrackingDTO(
    @SerializedName("cdn_prefix_url")
    val cdnPrefixURL: String? = null,
    @SerializedName("hls_session_init_url")
    val hlsSessionInitURL: String? = null,
    @SerializedName("dash_session_init_url")
    val dashSessionInitURL: String? = null,
    @SerializedName("body_payload")
    val bodyPayload: Map<String, Any>? = null,
    @SerializedName("reporting_mode")
    val reportingMode: String? = null,
    @SerializedName("ad_signaling_enabled")
    val adSignalingEnabled: Boolean? = null
)
