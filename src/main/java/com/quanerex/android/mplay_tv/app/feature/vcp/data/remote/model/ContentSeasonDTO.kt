/*
 * Describes one season decoded from JSON: index, texts, duration, images and episode count. The
 * snake_case keys episodes_count and episode_label map onto camelCase fields, and absent keys stay
 * null.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.data.model.ImagesDTO

@Model
data class ContentSeasonDTO(
    val id: String? = null,
    val index: Int? = null,
    val name: String? = null,
    val description: String? = null,
    val duration: Long? = null,
    val images: List<ImagesDTO>? = null,
    @SerializedName("episodes_count")
    val episodesCount: Int? = null,
    @SerializedName("episode_label")
    val episodeLabel: String? = null,
)
