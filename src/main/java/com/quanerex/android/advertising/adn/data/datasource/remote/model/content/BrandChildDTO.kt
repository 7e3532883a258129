package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.EventTrackDTO
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Only title and eventTracking are non-null. The last three properties default to null, so a
 * payload may omit them.
 */
@Model
internal data class BrandChildDTO(
    val title: String,
    val subtitle: String?,
    val attributes: String?,
    val price: PriceDTO?,
    val vertical: String?,
    val shipping: ShippingDTO?,
    @c_2("dod") val highlight: HighlightDTO?,
    val promise: PromiseDTO?,
    val picture: String?,
    @c_2("event_tracking") val eventTracking: EventTrackDTO,
    @c_2("store_name") val storeName: String? = null,
    val followers: String? = null,
    @c_2("official_store") val officialStore: String? = null
) : ContentDTO()
