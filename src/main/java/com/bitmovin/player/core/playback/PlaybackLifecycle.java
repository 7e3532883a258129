/*
 * Callback contract for three playback lifecycle points: prepared, started and released.
 */
package com.bitmovin.player.core.playback;

public interface PlaybackLifecycle {
    void onPrepared();

    void onReleased();

    void onStarted();
}
