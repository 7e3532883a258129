/*
 * Gson model of one viewport snapshot. Three fields map to snake_case JSON keys, filter and cards
 * keep their property names, and cards defaults to an empty list.
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.domain.model

import app.viewport.ViewPortCard
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class ViewPortPayload(
    @SerializedName("viewport_id") val viewportId: String,
    @SerializedName("start_time") val startTime: Long,
    @SerializedName("source_view") val sourceView: String,
    val filter: String,
    val cards: List<ViewPortCard> = emptyList(),
)
