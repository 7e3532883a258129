/*
 * Models a display catalog ad whose nested items come from the marketplace_items key.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class DisplayCatalogDTO(
    @SerializedName("marketplace_items") private val items: List<ContentDTO> = emptyList(),
) : ContentDTO() {

    /**
     * Hands back the stored private list itself as children.
     */
    override val children: List<ContentDTO> get() =
        items
}
