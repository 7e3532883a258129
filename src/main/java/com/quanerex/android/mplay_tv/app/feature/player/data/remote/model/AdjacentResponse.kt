/*
 * Episodes before and after the one asked for through getAdjacent; each side stays null when
 * absent.
 */
package com.quanerex.android.mplay_tv.app.feature.player.data.remote.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.EpisodeDTO

@Model
data class AdjacentResponse(
    val previous: EpisodeDTO? = null,
    val next: EpisodeDTO? = null,
)
