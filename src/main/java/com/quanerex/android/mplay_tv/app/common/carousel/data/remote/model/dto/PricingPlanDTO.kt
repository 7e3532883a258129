/*
 * Describes a pricing plan by its external reference, type, quality and nested price, so a plan's
 * cost comes from its PriceDTO.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto

import com.google.gson.annotations.SerializedName

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * The JSON key external_reference maps to externalReference, and the other keys use the property
 * names as written.
 */
@Model
data class PricingPlanDTO(
    @SerializedName("external_reference") val externalReference: String? = null,
    val type: String? = null,
    val quality: String? = null,
    val price: PriceDTO? = null
)
