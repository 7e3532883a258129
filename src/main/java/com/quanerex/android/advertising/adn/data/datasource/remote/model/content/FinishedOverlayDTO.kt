/*
 * Holds only the event tracking read from the event_tracking key, and extends ContentDTO without
 * overriding children, unlike the catalog classes.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.EventTrackDTO
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class FinishedOverlayDTO(
    @SerializedName("event_tracking") val eventTracking: EventTrackDTO,
) : ContentDTO()
