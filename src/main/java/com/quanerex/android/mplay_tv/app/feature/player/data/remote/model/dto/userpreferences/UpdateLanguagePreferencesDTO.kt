/*
 * Request body holding the chosen audio and subtitle languages, with Gson mapping each field to
 * its snake_case JSON key; either value may be null.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.userpreferences

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class UpdateLanguagePreferencesDTO(
    @SerializedName("audio_language") val audioLanguage: String?,
    @SerializedName("subtitle_language") val subtitleLanguage: String?
) : Serializable
