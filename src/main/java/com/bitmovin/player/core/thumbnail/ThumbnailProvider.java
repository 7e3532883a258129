/*
 * Looks up the thumbnail for a playback time, and can be disposed.
 */
package com.bitmovin.player.core.thumbnail;

import com.bitmovin.player.api.media.thumbnail.Thumbnail;
import com.bitmovin.player.base.internal.Disposable;

public interface ThumbnailProvider extends Disposable
{
    Thumbnail getThumbnail(double time);
}
