/*
 * Holds a play period as a nullable numeric period plus a unit string, read from the period and
 * unit keys.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TVODPlayPeriodDTO(
    @SerializedName("period")
    val period: Int? = null,

    @SerializedName("unit")
    val timeUnit: String? = null,
)
