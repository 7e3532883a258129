/*
 * Holds the optional "acquired" object from JSON, which stays null when that key is missing.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TVODAccessDTO(
    @SerializedName("acquired")
    val acquired: TVODAcquireDTO? = null
)
