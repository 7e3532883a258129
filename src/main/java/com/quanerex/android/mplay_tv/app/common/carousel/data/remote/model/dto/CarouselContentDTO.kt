/*
 * Holds one carousel content entry parsed from JSON, mapping snake_case keys through
 * @SerializedName and parsing images, rating and EPG into their own types.
 */
package com.quanerex.android.mplay_tv.app.common.carousel.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.data.model.ImagesDTO
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO

/**
 * Every parameter defaults to null, so any key missing from the JSON stays null; duration alone is
 * a var and can change after parsing.
 */
@Model
data class CarouselContentDTO(
	val type: String? = null,
	@SerializedName("content_provider")
	val contentProvider: String? = null,
	val title: String? = null,
	val name: String? = null,
	val description: String? = null,
	val overview: String? = null,
	@SerializedName("id")
	val contentId: String? = null,
	val genres: List<String>? = null,
	val year: Int? = null,
	var duration: Long? = null,
	val seasons: Int? = null,
	val images: List<ImagesDTO>? = null,
	val rating: CarouselContentRankingDTO? = null,
	val highlights: List<String>? = null,
	val epg: List<EpgDTO>? = null,
	val tags: List<String>? = null,
	@SerializedName("restricted_by")
	val restrictedBy: List<String>? = null
)
