package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName as c_2
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.live.data.model.EpgDTO

/**
 * Every field is nullable with a null default, so a response missing any key still deserializes;
 * callers must null-check each one. The c_2 annotations map snake_case keys to these names.
 */
@Model
data class ContentDTO(
    val id: String? = null,
    val type: String? = null,
    val name: String? = null,
    val genres: List<String?>? = null,
    @c_2("episode_label")
    val episodeLabel: String? = null,
    @c_2("season_id")
    val seasonID: String? = null,
    @c_2("season_index")
    val seasonIndex: Int? = null,
    val duration: Double? = null,
    @c_2("time_marks")
    val timeMarks: TimeMarksDTO? = null,
    val rating: RatingDTO? = null,
    val show: ShowDTO? = null,
    @c_2("playback_context")
    val playbackContext: PlaybackContextDTO? = null,
    val epg: List<EpgDTO>? = null
)
