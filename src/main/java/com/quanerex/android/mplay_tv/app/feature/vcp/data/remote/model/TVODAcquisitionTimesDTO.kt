/*
 * Holds an Int duration in hours and a Long timestamp read from the JSON key "at". Both are
 * nullable and default to null.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TVODAcquisitionTimesDTO(
    @SerializedName("duration_hours")
    val durationHours: Int? = null,
    @SerializedName("at")
    val transactionExpirationDateMillis: Long? = null
)
