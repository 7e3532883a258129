package com.bitmovin.player.core.cast;

import com.google.android.gms.cast.framework.CastSession;

import mathutil.MathUtils;

/**
 * Converts the cast session volume to a percentage.
 */
public abstract class CastVolume {

    /**
     * Public entry point that delegates to the private conversion. The session must not be null.
     */
    public static final int getVolumePercent(CastSession computeVolumePercent) {
        return CastVolume.computeVolumePercent(computeVolumePercent);
    }

    // the session volume is a fraction, scaled here to a whole percentage
    private static final int computeVolumePercent(CastSession computeVolumePercent) {
        // Rounds the scaled fraction to the nearest integer, so 0.456 becomes 46.
        return MathUtils.roundToInt(computeVolumePercent.getVolume() * 100);
    }
}
