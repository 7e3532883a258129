/*
 * Video quality contract that can also report the quality currently being played.
 */
package com.bitmovin.player.core.quality2;

import com.bitmovin.player.api.media.video.quality.VideoQuality;

public interface PlaybackVideoQualitySelector extends VideoQualityContract {
    VideoQuality getPlaybackVideoData();
}
