package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.EventTrackDTO
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Only tracking data is carried. The required eventTracking must be present in the payload.
 */
@Model
data class FinishedOverlayDTO(
    @c_2("event_tracking") val eventTracking: EventTrackDTO,
) : ContentDTO()
