package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Every field defaults to null, so any ad block may be absent; the VOD entry reuses the live
 * MediaTailor type.
 */
@Model
data class AdsDTO(
    val vast: ClientSideAdInsertionDTO? = null,
    val vmap: ClientSideAdInsertionDTO? = null,
    @c_2("aws_media_tailor_live")
    val awsMediaTailorLive: AwsMediaTailorLiveDTO? = null,
    @c_2("aws_media_tailor_vod")
    val awsMediaTailorVod: AwsMediaTailorLiveDTO? = null
)
