package com.bitmovin.player.core.playback;

import com.bitmovin.player.core.drm2.TimeUtils;

import math.MathUtils;

public abstract class TimeUtil {

    /**
     * Result is clamped at 0.0, so a time in the past gives 0 rather than a negative number; for
     * example, 100 s ahead of now gives 100.0.
     */
    public static final double getTimeOffsetFromNow(double d) {
        // given time minus now == time left until it happens, seen from "now"
        // 0.0 means, the time already happened
        return MathUtils.max(d - TimeUtils.toSeconds(System.currentTimeMillis()), 0.0);
    }
}
