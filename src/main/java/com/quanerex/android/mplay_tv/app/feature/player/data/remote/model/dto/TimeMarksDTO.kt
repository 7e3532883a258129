/*
 * Holds optional integer marks read from JSON; start_intro and end_intro fill camelCase
 * properties, and start is private, so only end and the intro marks are readable.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class TimeMarksDTO(
    private val start: Int? = null,
    val end: Int? = null,
    @SerializedName("start_intro") val startIntro: Int? = null,
    @SerializedName("end_intro") val endIntro: Int? = null
)
