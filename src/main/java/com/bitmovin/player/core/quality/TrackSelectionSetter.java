/*
 * Sets audio quality, audio track, subtitle track or video quality, each identified by a string
 * id.
 */
package com.bitmovin.player.core.quality;

public interface TrackSelectionSetter {
    void setAudioQuality(String qualityId);

    void setAudioTrack(String trackId);

    void setSubtitleTrack(String trackId);

    void setVideoQuality(String qualityId);
}
