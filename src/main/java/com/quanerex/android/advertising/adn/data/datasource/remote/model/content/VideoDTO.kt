/*
 * Wraps a single ContentDTO read from "video" and exposes it to callers through children, which
 * builds a new one-element list on each read.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class VideoDTO(
    @SerializedName("video")
    private val video: ContentDTO
) : ContentDTO() {
    override val children: List<ContentDTO>
        get() = listOf(video)
}
