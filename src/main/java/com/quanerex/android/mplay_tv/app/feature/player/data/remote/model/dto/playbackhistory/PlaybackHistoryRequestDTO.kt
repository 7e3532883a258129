package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.playbackhistory

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Unlike the response DTOs, all fields are non-null with no defaults, so every value must be
 * supplied.
 */
@Model
data class PlaybackHistoryRequestDTO(
    @c_2("interval_seconds") private val intervalSeconds: Int,
    @c_2("content_id") private val contentId: String,
    @c_2("current_playback_time") private val currentPlaybackTime: Int,
)
