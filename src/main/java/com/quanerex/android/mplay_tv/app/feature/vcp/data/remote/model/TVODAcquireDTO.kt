/*
 * Gson model of one acquisition whose Kotlin names differ from the JSON keys: type becomes mode,
 * at becomes acquisitionDate, and expires becomes expiration. Every field defaults to null.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TVODAcquireDTO(
    @SerializedName("type")
    val mode: String? = null,
    @SerializedName("quality")
    val quality: String? = null,
    @SerializedName("at")
    val acquisitionDate: Long? = null,
    @SerializedName("expires")
    val expiration: TVODExpirationDTO? = null
)
