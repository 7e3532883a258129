/*
 * Models one item of the main slider as a ContentDTO: its source, its picture, a free-form track
 * map and its event tracking data. Equality, hashing and toString are written by hand and cover
 * all four properties.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.EventTrackDTO
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * track is a map of arbitrary values, so its keys and value types are not checked here.
 */
@Model
class MainSliderChildDTO(
    val source: String?,
    val picture: PictureDTO?,
    @SerializedName("track")
    val track: Map<String, Any?>?,
    @SerializedName("event_tracking")
    val eventTracking: EventTrackDTO
) : ContentDTO() {

    /**
     * Two items are equal only when all four properties match. The track maps are compared entry
     * by entry under Map equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MainSliderChildDTO) return false

        if (source != other.source) return false
        if (picture != other.picture) return false
        if (track != other.track) return false
        if (eventTracking != other.eventTracking) return false

        return true
    }

    /**
     * Combines the four hashes with a multiplier of 31, in the same order that equals compares
     * them. Nullable parts add 0 when null, and eventTracking is hashed directly.
     */
    override fun hashCode(): Int {
        var result = source?.hashCode() ?: 0
        result = 31 * result + (picture?.hashCode() ?: 0)
        result = 31 * result + (track?.hashCode() ?: 0)
        result = 31 * result + eventTracking.hashCode()
        return result
    }

    override fun toString(): String =
        "MainSliderChildDTO(source=$source, picture=$picture, track=$track," +
            " eventTracking=$eventTracking)"
}
