package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.EventTrackDTO
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * This is a leaf node. Only eventTracking is required, and seller is null when omitted.
 */
@Model
internal data class DisplayCatalogChildDTO(
    @c_2("reviews") val reviews: ReviewsDTO?,
    @c_2("price") val price: PriceDTO?,
    @c_2("event_tracking") val eventTracking: EventTrackDTO,
    @c_2("seller") val seller: SellerDTO? = null,
) : ContentDTO() {
    /**
     * Always empty: catalog children never have children of their own.
     */
    override val children: List<ContentDTO> get() =
        emptyList()
}
