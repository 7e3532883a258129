/*
 * Models a brand ad that holds a list of child items and a verified-store flag.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class BrandDTO(
    @SerializedName("marketplace_items") private val items: List<ContentDTO> = emptyList(),
    @SerializedName("is_verified_store") val isVerifiedStore: Boolean = false,
) : ContentDTO() {

    /**
     * Exposes the private marketplace_items list as children, handing back the stored list itself.
     */
    override val children: List<ContentDTO> get() =
        items
}
