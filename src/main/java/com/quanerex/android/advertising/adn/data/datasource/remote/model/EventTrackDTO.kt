/*
 * Groups tracking URL lists by event kind. Without SerializedName, Gson reads keys named exactly
 * like the properties unless a naming policy is set.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class EventTrackDTO(
    val printUrls: List<EventUrlDTO>?,
    val viewableUrls: List<EventUrlDTO>?,
    val clickUrls: List<EventUrlDTO>?,
    val delayedPrintUrls: List<EventUrlDTO>?
)
