/*
 * Describes a price by its current and original amounts as Longs, its currency code and symbol,
 * and an optional benefit.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto

import com.google.gson.annotations.SerializedName

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The JSON key original_amount maps to originalAmount, and a null benefit means the price carries
 * no benefit data.
 */
@Model
data class PriceDTO(
    val amount: Long? = null,
    @SerializedName("original_amount") val originalAmount: Long? = null,
    val currency: String? = null,
    val symbol: String? = null,
    val benefit: BenefitDTO? = null
)
