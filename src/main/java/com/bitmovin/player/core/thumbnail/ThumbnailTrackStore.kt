/*
 * In-memory ThumbnailStore that accumulates thumbnails across addThumbnails calls until clear is
 * called, and answers lookups by resolution and then by time.
 */
package com.bitmovin.player.core.thumbnail

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.core.drm2.Dimension2

internal class ThumbnailTrackStore : ThumbnailStore {
    private var thumbnails: List<Thumbnail> = emptyList()

    override fun addThumbnails(tracks: List<Thumbnail>) {
        thumbnails = thumbnails.plus(tracks)
    }

    override fun clear() {
        thumbnails = emptyList()
    }

    /**
     * Resolution filtering runs before the time lookup, so a time is matched only among the
     * thumbnails kept for that resolution.
     */
    override fun getThumbnailAt(time: Double, resolution: Dimension2): Thumbnail? =
        thumbnails
            .forResolution(resolution)
            .thumbnailAt(time)
}
