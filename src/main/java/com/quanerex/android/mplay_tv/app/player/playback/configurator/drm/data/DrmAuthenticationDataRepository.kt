package com.quanerex.android.mplay_tv.app.player.playback.configurator.drm.data

import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import fetch.ValueFetcher

internal class DrmAuthenticationDataRepository(
    private val remote: ValueFetcher
) {

    /**
     * Failures from the remote fetch propagate to the caller unchanged.
     */
    suspend fun getDRMContent(contentId: String): PlayerResponse =
        remote.getDRMContent(contentId)
}
