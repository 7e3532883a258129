/*
 * Carries two stream URLs read from the JSON keys hls_url and dash_url; each stays null when its
 * key is absent.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ServerSideTrackingDTO(
    @SerializedName("hls_url") val hlsURL: String? = null,
    @SerializedName("dash_url") val dashURL: String? = null
)
