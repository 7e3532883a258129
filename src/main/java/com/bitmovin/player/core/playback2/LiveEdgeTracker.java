/*
 * Disposable source of the live edge offset, the time shift and its maximum, all as doubles.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.base.internal.Disposable;

public interface LiveEdgeTracker extends Disposable {
    double getLiveEdgeOffset();

    double getMaxTimeShift();

    double getTimeShift();
}
