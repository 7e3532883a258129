/*
 * Playback progress for an episode, with seconds taken from the JSON key elapsed_seconds.
 */
package com.quanerex.android.mplay_tv.app.common.data.model

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Either field stays null when its key is absent.
 */
@Model
data class ProgressDTO (
    @SerializedName("elapsed_seconds") val elapsedSeconds: Long? = null,
    val episode: EpisodeDTO? = null,
)
