/*
 * Maps a price's JSON conditions object onto three nullable fields, read from the
 * before_content_license, use and play keys.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Every field defaults to null, so a key missing from the JSON leaves that field null.
 */
@Model
data class TVODConditionsDTO(
    @SerializedName("before_content_license")
    val beforeContentLicense: TVODBeforeContentLicense? = null,
    @SerializedName("use")
    val use: TVODUsePeriodDTO? = null,
    @SerializedName("play")
    val play: TVODPlayPeriodDTO? = null,
)
