/*
 * Holds MediaTailor ad-insertion settings: a strategy string plus optional client-side and
 * server-side tracking blocks, each of which is null when missing.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AwsMediaTailorLiveDTO(
    val strategy: String? = null,
    @SerializedName("client_side_tracking")
    val clientSideTracking: ClientSideTrackingDTO? = null,
    @SerializedName("server_side_tracking")
    val serverSideTracking: ServerSideTrackingDTO? = null
)
