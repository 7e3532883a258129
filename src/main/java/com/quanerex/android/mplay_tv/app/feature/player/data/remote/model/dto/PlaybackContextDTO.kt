/*
 * Gathers the playback data that ContentDTO.playbackContext carries: sources, DRM, subtitles,
 * audio, thumbnails and ads, with the stream_type key mapped to streamType.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto

import com.google.gson.annotations.SerializedName
import com.quanerex.android.commons.serialization.annotations.Model

/**
 * Elements of the subtitles list may themselves be null, unlike those of audios, so filter out
 * nulls before iterating.
 */
@Model
data class PlaybackContextDTO(
    val type: String? = null,
    @SerializedName("stream_type")
    val streamType: String? = null,
    val bitmovin: BitmovinDTO? = null,
    val sources: SourcesDTO? = null,
    val drm: DrmDTO? = null,
    val subtitles: List<SubtitlesDTO?>? = null,
    val audios: List<AudioDTO>? = null,
    val thumbnails: ThumbnailsDTO? = null,
    val ads: AdsDTO? = null
)
