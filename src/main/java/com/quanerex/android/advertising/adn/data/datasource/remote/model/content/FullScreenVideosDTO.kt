/*
 * Wraps the full-screen payload found under the videos key as one kind of ContentDTO, with value
 * equality written by hand.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
internal class FullScreenVideosDTO(
    @SerializedName("videos")
    val videos: FullScreenDTO?
) : ContentDTO() {

    /**
     * Two instances are equal only when their videos payloads are equal. Because FullScreenDTO is
     * a data class, this compares the URL list and the config field by field.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FullScreenVideosDTO) return false

        if (videos != other.videos) return false

        return true
    }

    /**
     * A null payload hashes to 0, which matches equals, since equals treats two null payloads as
     * equal.
     */
    override fun hashCode(): Int = videos?.hashCode() ?: 0

    override fun toString(): String = "FullScreenVideosDTO(videos=$videos)"
}
