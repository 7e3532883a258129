/*
 * Describes one content item decoded from JSON, with ids, text, images, a rating, cast, seasons,
 * episodes, EPG entries and restrictions. It nests itself through show, so an item such as an
 * episode can carry a parent record of the same shape. It also holds ContentCastDetailsDTO as a
 * richer cast view beside the plain cast, directors and createdBy name lists.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.data.model.ImagesDTO
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO

/**
 * SerializedName maps snake_case JSON keys such as content_provider onto camelCase fields, and
 * unannotated fields use their own names as keys.
 */
@Model
data class ContentDetailDTO(
    val id: String? = null,
    @SerializedName("content_provider") val contentProvider: String? = null,
    @SerializedName("site_id") val siteId: String? = null,
    val type: String? = null,
    val index: Int? = null,
    val name: String? = null,
    val description: String? = null,
    val year: Int? = null,
    val genres: List<String>? = null,
    val country: String? = null,
    val duration: Long? = null,
    val images: List<ImagesDTO>? = null,
    val cast: List<String>? = null,
    val directors: List<String>? = null,
    @SerializedName("created_by") val createdBy: List<String>? = null,
    val rating: ContentRatingDTO? = null,
    val seasons: List<ContentSeasonDTO>? = null,
    @SerializedName("cast_details") val castDetails: ContentCastDetailsDTO? = null,
    @SerializedName("season_index") val seasonIndex: Int? = null,
    @SerializedName("episode_label") val episodeLabel: String? = null,
    val highlights: List<String>? = null,
    val episodes: List<ContentEpisodesDTO>? = null,
    val show: ContentDetailDTO? = null,
    val epg: List<EpgDTO>? = null,
    val tags: List<String>? = null,
    @SerializedName("restricted_by") val restrictedBy: List<String>? = null
)
