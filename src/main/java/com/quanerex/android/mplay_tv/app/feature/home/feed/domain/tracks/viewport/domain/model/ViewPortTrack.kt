/*
 * Gson model that pairs a viewport payload with its metadata and a creation time, kept as a string
 * under the JSON key created_at.
 */
package com.quanerex.android.mplay_tv.app.feature.home.feed.domain.tracks.viewport.domain.model

import app.viewport.ViewPortMetadata
import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal data class ViewPortTrack(
    val payload: ViewPortPayload,
    val metadata: ViewPortMetadata,
    @SerializedName("created_at") val createdAt: String,
)
