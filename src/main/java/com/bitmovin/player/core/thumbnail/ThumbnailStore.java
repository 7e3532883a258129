/*
 * Keeps thumbnails added in batches, answers lookups by time with a fallback dimension, and can be
 * emptied.
 */
package com.bitmovin.player.core.thumbnail;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.core.drm2.Dimension2;

import java.util.List;

public interface ThumbnailStore
{
    Thumbnail getThumbnailAt(double time, Dimension2 fallbackDimension);

    void addThumbnails(List thumbnails);

    void clear();
}
