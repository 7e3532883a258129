package com.bitmovin.player.core.audio;

import androidx.annotation.Nullable;

import com.bitmovin.player.api.media.audio.quality.AudioQuality;

/**
 * Adds access to the quality actually playing, which may differ from the quality that was
 * selected.
 */
public interface PlaybackAudioQualityProvider extends AudioQualities {
    /**
     * Gets the {@link AudioQuality} which is currently in playback.
     *
     * @return audio quality used for playback, or null if none is known
     */
    @Nullable
    AudioQuality getPlaybackAudioData();
}
