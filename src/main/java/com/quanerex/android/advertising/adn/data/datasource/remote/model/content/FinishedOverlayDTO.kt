package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import P7.c_2
import com.quanerex.android.advertising.adn.data.datasource.remote.model.ContentDTO
import com.quanerex.android.advertising.adn.data.datasource.remote.model.EventTrackDTO
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Only tracking data is carried. The required eventTracking must be present in the payload.
 */
@Model
internal data class FinishedOverlayDTO(
    @c_2("event_tracking") val eventTracking: EventTrackDTO,
) : ContentDTO()
