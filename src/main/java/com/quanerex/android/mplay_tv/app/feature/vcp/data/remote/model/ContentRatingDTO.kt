/*
 * Carries an age classification and a list of content descriptors read from snake_case JSON keys;
 * either stays null when absent.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ContentRatingDTO(
    @SerializedName("age_classification")
    val ageClassification: String? = null,
    @SerializedName("content_descriptor")
    val contentDescriptor: List<String>? = null,
)
