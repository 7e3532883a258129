/*
 * Builds a Thumbnail for a playback time from a source and a tile.
 */
package com.bitmovin.player.core.thumbnail;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;

public interface ThumbnailFactory
{
    Thumbnail createThumbnail(double time, ThumbnailSource source, ThumbnailTile tile);
}
