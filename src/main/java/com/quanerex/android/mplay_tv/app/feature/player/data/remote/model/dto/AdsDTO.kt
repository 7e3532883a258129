/*
 * Describes the optional ad settings that come with playback data, with one entry for each ad
 * delivery method.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * VAST and VMAP share the same URL-only shape, and the VOD MediaTailor entry reuses the live type.
 */
@Model
data class AdsDTO(
    val vast: ClientSideAdInsertionDTO? = null,
    val vmap: ClientSideAdInsertionDTO? = null,
    @SerializedName("aws_media_tailor_live")
    val awsMediaTailorLive: AwsMediaTailorLiveDTO? = null,
    @SerializedName("aws_media_tailor_vod")
    val awsMediaTailorVod: AwsMediaTailorLiveDTO? = null
)
