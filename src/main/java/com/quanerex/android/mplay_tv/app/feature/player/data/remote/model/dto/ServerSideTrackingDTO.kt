package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Both URLs default to null, so a response missing either key still deserializes.
 */
@Model
data class ServerSideTrackingDTO(
    @c_2("hls_url") val hlsURL: String? = null,
    @c_2("dash_url") val dashURL: String? = null
)
