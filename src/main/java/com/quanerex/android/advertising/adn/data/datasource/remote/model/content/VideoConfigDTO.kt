/*
 * Holds the audio language strings from "audio_languages", declared with a null default rather
 * than an empty list.
 */
package com.quanerex.android.advertising.adn.data.datasource.remote.model.content

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class VideoConfigDTO(
    @SerializedName("audio_languages")
    val audioLanguages: List<String>? = null
)
