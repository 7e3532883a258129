/*
 * Gson-mapped carousel reply. Every field is nullable with a null default, so absent JSON keys
 * stay null and a no-argument instance serves as the empty 204 result.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.CarouselItemDTO
import com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto.PaginationDTO
import com.quanerex.android.mplay_tv.app.common.data.model.FiltersResponse

@Model
data class CarouselResponse(

    val type: String? = null,

    @SerializedName("pivot_id")
    val pivot: String? = null,

    val title: String? = null,

    val filters: List<FiltersResponse>? = null,

    val pagination: PaginationDTO? = null,

    val items: List<CarouselItemDTO>? = null,

    @SerializedName("site_id")
    val siteId: String? = null,
)
