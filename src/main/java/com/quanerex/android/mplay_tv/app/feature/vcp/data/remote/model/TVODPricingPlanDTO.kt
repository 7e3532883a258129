/*
 * Maps a pricing plan: the JSON type key lands in mode, next to a nullable list of prices and a
 * benefit object.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TVODPricingPlanDTO(
    @SerializedName("type")
    val mode: String? = null,

    @SerializedName("prices")
    val prices: List<TVODPriceDTO>? = null,

    @SerializedName("benefit")
    val benefit: TVODBenefitDTO? = null
)
