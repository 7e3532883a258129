/*
 * A location as optional float coordinates plus type, source and update time; GeolocationModel()
 * leaves all five null.
 */
package com.quanerex.android.addresses.core.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable
import java.util.Date

@Model
/**
 * Data that represents a location.
 */
data class GeolocationModel(
    val type: String? = null,
    val source: String? = null,
    val latitude: Float? = null,
    val longitude: Float? = null,
    val lastUpdated: Date? = null
) : Serializable
