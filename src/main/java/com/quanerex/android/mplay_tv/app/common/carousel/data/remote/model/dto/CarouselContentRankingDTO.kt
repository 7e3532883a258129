/*
 * Holds a content's age classification and content descriptors, mapped from snake_case JSON keys;
 * either stays null when absent.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class CarouselContentRankingDTO(
	@SerializedName("age_classification")
	val ageClassification: String? = null,
	@SerializedName("content_descriptor")
	val contentDescriptor: List<String>? = null
)
