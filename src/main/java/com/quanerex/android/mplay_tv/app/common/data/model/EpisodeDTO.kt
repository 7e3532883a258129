/*
 * Holds one episode as parsed from JSON.
 */
package com.quanerex.android.mplay_tv.app.common.data.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Every field is nullable and defaults to null, so missing keys stay null. Only seasonIndex is
 * renamed, from season_index.
 */
@Model
data class EpisodeDTO(
    val id: String? = null,
    val index: String? = null,
    val title: String? = null,
    val description: String? = null,
    val duration: Long? = null,
    val images: List<ImagesDTO>? = null,
    @SerializedName("season_index") val seasonIndex: Int? = null,
    val cast: List<String>? = null,
    val directors: List<String>? = null,
)
