package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * bodyPayload is an untyped map of arbitrary values, and the HLS and DASH init URLs are separate,
 * each independently nullable.
 */
@Model
data class ClientSideTrackingDTO(
    @c_2("cdn_prefix_url")
    val cdnPrefixURL: String? = null,
    @c_2("hls_session_init_url")
    val hlsSessionInitURL: String? = null,
    @c_2("dash_session_init_url")
    val dashSessionInitURL: String? = null,
    @c_2("body_payload")
    val bodyPayload: Map<String, Any>? = null,
    @c_2("reporting_mode")
    val reportingMode: String? = null,
    @c_2("ad_signaling_enabled")
    val adSignalingEnabled: Boolean? = null
)
