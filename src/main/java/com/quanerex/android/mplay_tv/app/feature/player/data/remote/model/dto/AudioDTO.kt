/*
 * Describes one audio track as received from the remote API; every field is optional and stays
 * null when it is absent.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class AudioDTO(
    val language: String? = null,
    @SerializedName("language_name")
    val languageName: String? = null,
    val label: String? = null,
    val original: Boolean? = null,
    val normalized: Boolean? = null
)
