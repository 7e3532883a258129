/*
 * Outcome of a thumbnail lookup: success may hold no thumbnail, and failure holds a message.
 */
package com.bitmovin.player.core.statefactories

import com.bitmovin.player.api.media.thumbnail.Thumbnail

internal sealed class ThumbnailResult {
    data class Success(val thumbnail: Thumbnail?) : ThumbnailResult()
    data class Failure(val message: String) : ThumbnailResult()
}
