package com.bitmovin.player.core.quality;

/**
 * Sets audio, subtitle or video selections by string identifier.
 */
public interface TrackSelectionSetter {
    void setAudioQuality(String str);

    void setAudioTrack(String str);

    void setSubtitleTrack(String str);

    void setVideoQuality(String str);
}
