/*
 * Describes a promise text with optional color and background strings; the JSON "fulfillment" flag
 * maps to isFull and may be null.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class PromiseDTO(
    val text: String?,
    val color: String?,
    val background: String?,
    @SerializedName("fulfillment")
    val isFull: Boolean?
)
