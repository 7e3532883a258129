package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO

/**
 * Every field is nullable with a null default, so a response missing any key still deserializes;
 * callers must null-check each one. The SerializedName annotations map snake_case keys to these names.
 */
@Model
data class ContentDTO(
    val id: String? = null,
    val type: String? = null,
    val name: String? = null,
    val genres: List<String?>? = null,
    @SerializedName("episode_label")
    val episodeLabel: String? = null,
    @SerializedName("season_id")
    val seasonID: String? = null,
    @SerializedName("season_index")
    val seasonIndex: Int? = null,
    val duration: Double? = null,
    @SerializedName("time_marks")
    val timeMarks: TimeMarksDTO? = null,
    val rating: RatingDTO? = null,
    val show: ShowDTO? = null,
    @SerializedName("playback_context")
    val playbackContext: PlaybackContextDTO? = null,
    val epg: List<EpgDTO>? = null
)
