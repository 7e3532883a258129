package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Both fields are optional, and contentDescriptor entries themselves may be null.
 */
@Model
data class RatingDTO(
    @c_2("age_classification")
    val ageClassification: String? = null,
    @c_2("content_descriptor")
    val contentDescriptor: List<String?>? = null
)
