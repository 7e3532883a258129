/*
 * Carries a user's allowed content rating and preferred audio and subtitle languages, read from
 * snake_case JSON keys.
 */
package com.quanerex.android.mplay_tv.app.common.data.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * All three values are plain strings and default to null when missing.
 */
@Model
data class UserPreferencesResponse (
    @SerializedName("allowed_content_rating") val allowedContentRating: String? = null,
    @SerializedName("audio_language") val audioLanguage: String? = null,
    @SerializedName("subtitle_language") val subtitleLanguage: String? = null
)
