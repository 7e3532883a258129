/*
 * Disposable controller for live latency: it holds catch-up and fallback
 * TargetSynchronizationConfig values and a settable target latency, reports latency, duration and
 * time-shift values, and takes a PlaybackController2 as its sync listener; getLatency and
 * getTargetLatency are boxed and may be null.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.api.live.TargetSynchronizationConfig;
import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.playback.PlaybackController2;

public interface LiveSyncController extends Disposable {

    TargetSynchronizationConfig getCatchupConfig();

    void setCatchupConfig(TargetSynchronizationConfig catchupConfig);

    TargetSynchronizationConfig getFallbackConfig();

    void setFallbackConfig(TargetSynchronizationConfig fallbackConfig);

    double getCurrentLatency();

    Double getLatency();

    Double getTargetLatency();

    void setTargetLatency(Double latency);

    double getDuration();

    double getMaxTimeShift();

    double getTimeShift();

    void setSyncListener(PlaybackController2 listener);
}
