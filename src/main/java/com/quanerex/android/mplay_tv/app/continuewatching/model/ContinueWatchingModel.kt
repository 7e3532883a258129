/*
 * Holds one continue-watching entry with times in milliseconds. actionLink and
 * playbackPositionTime can be reassigned after creation, and lastEngagementTimeMillis defaults to
 * the time the model is created.
 */
package com.quanerex.android.mplay_tv.app.continuewatching.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ContinueWatchingModel(
    val contentId: String,
    val contentType: String,
    val name: String,
    val posterImageUrl: String,
    var actionLink: String,
    val playbackUrl: String,
    val duration: Long,
    var playbackPositionTime: Long,
    val rating: String,
    val episodeNumber: Int = 0,
    val seasonNumber: String = "",
    val showTitle: String = "",
    val lastEngagementTimeMillis : Long = System.currentTimeMillis()
)
