package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Both fields are nullable; an absent content_descriptor yields null, not an empty list.
 */
@Model
data class ContentRatingDTO(
    @c_2("age_classification")
    val ageClassification: String? = null,
    @c_2("content_descriptor")
    val contentDescriptor: List<String>? = null,
)
