/*
 * Sealed hierarchy of parsed thumbnail lists. Both variants return their list unchanged from
 * getThumbnails, and only the adaptive one also carries the resolution it was made for.
 */
package com.bitmovin.player.core.thumbnail

import com.bitmovin.player.api.media.thumbnail.Thumbnail
import com.bitmovin.player.core.drm2.Dimension2

internal sealed class ThumbnailTrack2 {

    abstract fun getThumbnails(): List<Thumbnail>

    data class AdaptiveThumbnailTrack(
        private val thumbnails: List<Thumbnail>,
        val resolution: Dimension2,
    ) : ThumbnailTrack2() {
        override fun getThumbnails(): List<Thumbnail> {
            return thumbnails
        }
    }

    data class SingleQualityThumbnailTrack(
        private val thumbnails: List<Thumbnail>,
    ) : ThumbnailTrack2() {
        override fun getThumbnails(): List<Thumbnail> {
            return thumbnails
        }
    }
}
