package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.data.model.EpisodeDTO

/**
 * Property hasStatedPlayback reads key has_started_playback and isInKeepWatching reads is_in_kw;
 * renaming properties leaves the JSON keys unchanged.
 */
@Model
data class ProgressDTO(
    @c_2("elapsed_seconds")
    val elapsedSeconds: Long? = null,
    @c_2("has_started_playback")
    val hasStatedPlayback: Boolean? = null,
    @c_2("is_in_kw")
    val isInKeepWatching: Boolean? = null,
    val episode: EpisodeDTO? = null,
)
