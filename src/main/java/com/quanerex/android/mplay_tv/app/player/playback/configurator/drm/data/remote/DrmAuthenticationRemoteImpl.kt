package com.quanerex.android.mplay_tv.app.player.playback.configurator.drm.data.remote

import app.player.api.PlayerContentApi
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import fetch.ValueFetcher
import network.unwrapResponse

internal class DrmAuthenticationRemoteImpl(
    private val api: PlayerContentApi
) : ValueFetcher {

    /**
     * The remote response is passed through unwrapResponse before being returned as a
     * PlayerResponse.
     */
    override suspend fun getDRMContent(param: String): PlayerResponse =
        unwrapResponse(api.getDRMContent(param))
}
