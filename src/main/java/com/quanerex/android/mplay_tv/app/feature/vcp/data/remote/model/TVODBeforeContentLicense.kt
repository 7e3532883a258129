/*
 * Holds a period count and its unit from the keys period and unit. The unit stays an unvalidated
 * string.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TVODBeforeContentLicense(
    @SerializedName("period")
    val period: Int? = null,
    @SerializedName("unit")
    val timeUnit: String? = null
)
