package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * All fields are nullable with null defaults, so missing keys give null rather than a failure.
 */
@Model
data class AudioDTO(
    val language: String? = null,
    @c_2("language_name")
    val languageName: String? = null,
    val label: String? = null,
    val original: Boolean? = null,
    val normalized: Boolean? = null
)
