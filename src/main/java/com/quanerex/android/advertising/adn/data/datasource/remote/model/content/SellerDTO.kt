/*
 * Holds one optional text value read from the JSON "text" key, which matches the property name.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class SellerDTO(
    @SerializedName("text")
    val text: String?
)
