/*
 * Pairs a player response with the audio and subtitle languages chosen for it, so both travel as
 * one value.
 */
package com.quanerex.android.mplay_tv.app.feature.player.domain.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse

/**
 * The preferences field holds the languages resolved for this content, not the stored preferences
 * as fetched.
 */
@Model
data class PlaybackInfoModel(
    // Player information
    val playerResponse: PlayerResponse,

    // User language preferences
    val userPreferencesResponse: UserPreferencesResponse
)
