/*
 * Describes one item inside a brand ad as read from JSON: display text, price, shipping, promise,
 * picture and store details, plus event tracking, which is the only non-null field besides title.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.EventTrackDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class BrandChildDTO(
    val title: String,
    val subtitle: String?,
    val attributes: String?,
    val price: PriceDTO?,
    val vertical: String?,
    val shipping: ShippingDTO?,
    @SerializedName("dod") val highlight: HighlightDTO?,
    val promise: PromiseDTO?,
    val picture: String?,
    @SerializedName("event_tracking") val eventTracking: EventTrackDTO,
    @SerializedName("store_name") val storeName: String? = null,
    val followers: String? = null,
    @SerializedName("official_store") val officialStore: String? = null
) : ContentDTO()
