/*
 * Holds prepared TrackingDrmSessionManager instances keyed by a DrmConfigKey built from each
 * DrmConfig, so a later lookup with an equal config returns the same manager. Managers are
 * prepared when stored, and their tracked sessions are released when the cache is emptied.
 */
package com.bitmovin.player.core.drm

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.drm.DrmSessionManager

import com.bitmovin.player.api.drm.DrmConfig

@UnstableApi
internal class DrmSessionManagerCache {

    // Session managers keyed by the DRM configuration they were created for
    private val sessionManagers = mutableMapOf<DrmConfigKey, TrackingDrmSessionManager>()

    fun getSessionManager(
        drmConfig: DrmConfig,
    ): DrmSessionManager? = sessionManagers[DrmConfigKeyFactory.create(drmConfig)]

    fun putSessionManager(
        drmConfig: DrmConfig,
        drmSessionManager: TrackingDrmSessionManager,
    ) {
        // Storing twice for an equal key throws IllegalStateException instead of replacing; a
        // replaced manager would drop out of the map and never be reached by releaseAll.
        check(sessionManagers[DrmConfigKeyFactory.create(drmConfig)] == null) {
            "drm session manager already present for this config."
        }

        // If prepare throws, nothing is stored.
        drmSessionManager.prepare()
        sessionManagers[DrmConfigKeyFactory.create(drmConfig)] = drmSessionManager
    }

    fun releaseAll() {
        sessionManagers.values.forEach {
            it.releaseAllSessions()
        }
        sessionManagers.clear()
    }
}
