/*
 * Player commands in the cast package (load at a start offset, audio and subtitle selection, speed
 * and time shift) on an object that also emits events and can be disposed.
 */
package com.bitmovin.player.core.cast;

import com.bitmovin.player.api.source.Source;
import com.bitmovin.player.base.internal.Disposable;
import com.bitmovin.player.core.events.PlayerEventSource;

public interface CastPlayer2 extends PlayerEventSource, Disposable {

    void load(Source source, double startOffset);

    void setAudio(String trackId);

    void setPlaybackSpeed(float speed);

    void setSubtitle(String trackId);

    void timeShift(double offset);
}
