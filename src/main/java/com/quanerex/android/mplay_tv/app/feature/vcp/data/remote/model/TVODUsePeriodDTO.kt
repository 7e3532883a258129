/*
 * Holds a use period as a nullable numeric period plus a unit string, shaped the same as the play
 * period.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TVODUsePeriodDTO(
    @SerializedName("period")
    val period: Int? = null,

    @SerializedName("unit")
    val timeUnit: String? = null,
)
