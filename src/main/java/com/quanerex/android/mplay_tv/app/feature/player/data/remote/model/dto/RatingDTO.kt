/*
 * Carries an age classification and content descriptors for ContentDTO.rating, read from
 * snake_case JSON keys.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Elements of contentDescriptor may themselves be null.
 */
@Model
data class RatingDTO(
    @SerializedName("age_classification")
    val ageClassification: String? = null,
    @SerializedName("content_descriptor")
    val contentDescriptor: List<String?>? = null
)
