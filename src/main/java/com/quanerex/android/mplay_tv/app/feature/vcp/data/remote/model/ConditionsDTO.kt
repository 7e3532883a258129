/*
 * Carries one decoded JSON condition: name, operator, numeric value, currency symbol, currency
 * code and type.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Every field defaults to null, so a missing JSON key leaves its field null.
 */
@Model
data class ConditionsDTO(
    val name: String? = null,
    val operator: String? = null,
    val value: Double? = null,
    @SerializedName("currency_symbol") val currencySymbol: String? = null,
    @SerializedName("currency_code") val currencyCode: String? = null,
    val type: String? = null
)
