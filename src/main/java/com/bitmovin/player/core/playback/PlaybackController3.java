/*
 * Contract for controlling and querying playback. Position, time shift, speed, quality, frame
 * counts and buffer level can be read; play, pause, seek, preload, time shift and ad scheduling or
 * skipping can be issued; and the VR, low-latency and buffer APIs are handed out. It is also a
 * Disposable.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.api.advertising.AdItem;
import com.bitmovin.player.api.buffer.BufferApi;
import com.bitmovin.player.api.live.LowLatencyApi;
import com.bitmovin.player.api.media.audio.quality.AudioQuality;
import com.bitmovin.player.api.media.video.quality.VideoQuality;
import com.bitmovin.player.api.vr.VrApi;
import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.buffer.BufferLevel;

public interface PlaybackController3 extends Disposable {
    PlayerSource getSourceProvider();

    /**
     * The only getter that returns a boxed Double, so its type admits null; check for null before
     * unboxing.
     */
    Double getTimeOffset();

    VideoQuality getVideoQuality();

    double getCurrentTime();

    float getCurrentVideoFrameRate();

    int getDroppedVideoFrames();

    double getMaxTimeShift();

    float getPlaybackSpeed();

    double getTimeShift();

    LowLatencyApi getLowLatencyApi();

    boolean isAd();

    boolean isPaused();

    boolean isPlaying();

    boolean isStalled();

    AudioQuality getAudioQuality();

    void pause();

    void play();

    void preload();

    void scheduleAd(AdItem adItem);

    void seek(double timeSeconds);

    void setMaxSelectableVideoBitrate(int maxVideoBitrate);

    void setMaxSelectableVideoQualityForViewportSize(int width, int height);

    void setPlaybackSpeed(float value);

    void skipAd();

    void updatePlaybackStats();

    void timeShift(double offset);

    VrApi getVrApi();

    BufferLevel getBufferLevel();

    BufferApi getBufferApi();

    double getPlaybackTimeOffsetToAbsoluteTime();

    double getPlaybackTimeOffsetToRelativeTime();
}
