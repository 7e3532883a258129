/*
 * Raises a latency in seconds to at least the value TimeUtils.toSeconds(25L) returns; larger
 * inputs come back unchanged.
 */
package com.bitmovin.player.core.playback2;

import com.bitmovin.player.core.drm2.TimeUtils;

import math.MathUtils;

public abstract class LatencyUtils {

    public static final double clampLatency(double seconds) {
        return LatencyUtils.computeClampedLatency(seconds);
    }

    private static final double computeClampedLatency(double seconds) {
        return MathUtils.coerceAtLeast(seconds, TimeUtils.toSeconds(25L));
    }
}
