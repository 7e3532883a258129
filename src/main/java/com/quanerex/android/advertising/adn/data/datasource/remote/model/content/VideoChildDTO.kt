/*
 * Describes a video content node from four JSON keys: stream URLs from "url", player settings from
 * "config", the overlay from "finished_overlay" and tracking from "event_tracking". It extends
 * ContentDTO but does not override children, unlike the other containers here.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.EventTrackDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class VideoChildDTO(
    @SerializedName("url")
    val url: VideoUrlDTO,
    @SerializedName("config")
    val configDTO: VideoConfigDTO,
    @SerializedName("finished_overlay")
    val finishedOverlayDTO: FinishedOverlayDTO,
    @SerializedName("event_tracking")
    val eventTracking: EventTrackDTO
) : ContentDTO()
