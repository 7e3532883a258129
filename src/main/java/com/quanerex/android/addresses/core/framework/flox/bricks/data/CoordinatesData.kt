package com.quanerex.android.addresses.core.framework.flox.bricks.data

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

/** A map position of the addresses' selector map (latitude, longitude), written from its callers. */
@Model
data class CoordinatesData(
    val latitude: Double,
    val longitude: Double
) : Serializable
