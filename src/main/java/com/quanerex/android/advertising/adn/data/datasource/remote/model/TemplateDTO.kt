/*
 * Names the template used to render an item by its tag, with an optional skin and promotion tag.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model

import com.google.gson.annotations.SerializedName

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TemplateDTO(
    @field:SerializedName(value = "tag") val tag: String,
    @field:SerializedName(value = "skin") val skin: String?,
    @field:SerializedName(value = "promotion_tag") val promotionTag: String?
)
