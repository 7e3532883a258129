/*
 * Packages an interval, a content id and a current playback time for serialization under
 * snake_case JSON keys.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.playbackhistory

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * All fields are required and private, so callers must pass all three values at construction and
 * cannot read them back.
 */
@Model
data class PlaybackHistoryRequestDTO(
    @SerializedName("interval_seconds") private val intervalSeconds: Int,
    @SerializedName("content_id") private val contentId: String,
    @SerializedName("current_playback_time") private val currentPlaybackTime: Int,
)
