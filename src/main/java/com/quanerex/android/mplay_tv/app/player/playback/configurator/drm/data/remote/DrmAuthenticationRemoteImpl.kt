/*
 * Remote source that requests DRM content from the player content API and passes the result
 * through unwrapResponse to get a PlayerResponse.
 */
package com.quanerex.android.mplay_tv.app.player.playback.configurator.drm.data.remote

import app.player.api.PlayerContentApi
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import network.retrofit.unwrapResponse

class DrmAuthenticationRemoteImpl(
    private val api: PlayerContentApi
) {

    suspend fun getDRMContent(param: String): PlayerResponse =
        api.getDRMContent(param).unwrapResponse()
}
