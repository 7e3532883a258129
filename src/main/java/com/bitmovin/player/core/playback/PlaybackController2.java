/*
 * Playback control contract covering play, pause and replay; absolute, relative and bounded seeks;
 * time shifting; speed and seek mode settings; live and state queries; and per-source position
 * listeners.
 */
package com.bitmovin.player.core.playback;

import com.bitmovin.player.api.SeekMode;
import com.bitmovin.player.base.internal.Disposable;

/**
 * Disposable: owners must dispose it.
 */
public interface PlaybackController2 extends Disposable {
    void addPositionListener(PlayerSource playerSource, double position);

    float getPlaybackSpeed();

    boolean isLive();

    void pause();

    void play();

    void replay();

    void seek(double time);

    void seekRelative(double time, boolean flag);

    void seekWithin(double time, boolean flag);

    void setPlaybackSpeed(float speed);

    void setSeekMode(SeekMode seekMode);

    int getState();

    void timeShift(double offset);
}
