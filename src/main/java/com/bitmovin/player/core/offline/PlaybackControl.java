/*
 * Two-method contract for pausing and resuming; neither call takes arguments or returns anything.
 */
package com.bitmovin.player.core.offline;

public interface PlaybackControl {
    public void pause();

    public void resume();
}
