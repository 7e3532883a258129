/*
 * Repository layer that forwards a content id to the DRM remote source and returns its
 * PlayerResponse, with no caching or mapping.
 */
package com.quanerex.android.mplay_tv.app.player.playback.configurator.drm.data

import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.PlayerResponse
import com.quanerex.android.mplay_tv.app.player.playback.configurator.drm.data.remote.DrmAuthenticationRemoteImpl

class DrmAuthenticationDataRepository(
    private val remote: DrmAuthenticationRemoteImpl
) {

    suspend fun getDrmContent(contentId: String): PlayerResponse =
        remote.getDRMContent(contentId)
}
