/*
 * Decides whether two download states describe the same download: the offline content must be
 * equal first, then the track identifier must match.
 */
package com.bitmovin.player.core.offline4

import com.bitmovin.player.offline.service.BitmovinDownloadState

internal object DownloadStateComparator {

    @JvmStatic
    fun BitmovinDownloadState.isSameDownload(other: BitmovinDownloadState): Boolean {
        if (offlineContent != other.offlineContent) {
            return false
        }

        return trackIdentifier == other.trackIdentifier
    }
}
