package com.quanerex.android.advertising.adn.data.datasource.remote.model

import com.quanerex.android.commons.serialization.annotations.Model

/**
 * One tracking URL of an ad's event tracking (written from the mapper, which reads each entry's
 * url).
 */
@Model
data class EventUrlDTO(
    val url: String
)
