/*
 * Describes an episode's id and artwork: posterUrl reads the poster_url key, and images may hold
 * several ImagesDTO entries or be null.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.data.model.ImagesDTO

@Model
data class EpisodeDTO(
    val id: String? = null,
    @SerializedName("poster_url")
    val posterUrl: String? = null,
    val images: List<ImagesDTO>? = null
)
