/*
 * Wraps one price entry whose only mapped content is the nested conditions object, and Gson skips
 * any other keys.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TVODPriceDTO(
    @SerializedName("conditions")
    val conditions: TVODConditionsDTO? = null,
)
