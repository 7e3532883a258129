/*
 * Describes one program guide entry: identity, rating, text, airing window, artwork and credits,
 * plus nested show and content detail objects.
 */
package com.quanerex.android.mplay_tv.app.common.live.data.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.data.model.ImagesDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.ContentDTO
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.RatingDTO
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailDTO

/**
 * start_time and end_time arrive as Long values whose unit is not fixed here; index is a String
 * while year and season are Int, and every absent key leaves its field null.
 */
@Model
data class EpgDTO (
    val id: String? = null,
    val type: String? = null,
    val name: String? = null,
    val rating: RatingDTO? = null,
    val description: String? = null,
    @SerializedName("start_time") val startTime: Long? = null,
    @SerializedName("end_time") val endTime: Long? = null,
    val images: List<ImagesDTO>? = null,
    val genres: List<String>? = null,
    val cast: List<String>? = null,
    val directors: List<String>? = null,
    val year: Int? = null,
    val season: Int? = null,
    val index: String? = null,
    val show: ContentDTO? = null,
    val content: ContentDetailDTO? = null
)
