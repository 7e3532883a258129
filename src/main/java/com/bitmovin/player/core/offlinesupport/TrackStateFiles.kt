/*
 * Exposes trackStateFile as a static extension function for Java callers.
 */
package com.bitmovin.player.core.offlinesupport

import com.bitmovin.player.api.offline.OfflineSourceConfig

internal object TrackStateFiles {
    @JvmStatic
    fun OfflineSourceConfig.resolveTrackStateFile() = trackStateFile
}
