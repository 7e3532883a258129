/*
 * Holds a required shipping text and an isFull flag read from "fulfillment", declared with a false
 * default.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ShippingDTO(
    val text: String,
    @SerializedName("fulfillment")
    val isFull: Boolean = false
)
