/*
 * Models one catalog item with reviews, price, an optional seller and required event tracking,
 * each read from the JSON key named in SerializedName.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.EventTrackDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class DisplayCatalogChildDTO(
    @SerializedName("reviews") val reviews: ReviewsDTO?,
    @SerializedName("price") val price: PriceDTO?,
    @SerializedName("event_tracking") val eventTracking: EventTrackDTO,
    @SerializedName("seller") val seller: SellerDTO? = null,
) : ContentDTO() {
    /**
     * Always returns an empty list, so this item is a leaf with no nested content.
     */
    override val children: List<ContentDTO> get() =
        emptyList()
}
