/*
 * Holds viewing progress decoded from JSON: elapsed seconds, two Boolean flags read from
 * has_started_playback and is_in_kw, and the related episode; absent keys leave fields null.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.data.model.EpisodeDTO

@Model
data class ProgressDTO(
    @SerializedName("elapsed_seconds")
    val elapsedSeconds: Long? = null,
    @SerializedName("has_started_playback")
    val hasStatedPlayback: Boolean? = null,
    @SerializedName("is_in_kw")
    val isInKeepWatching: Boolean? = null,
    val episode: EpisodeDTO? = null,
)
