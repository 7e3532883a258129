/*
 * Turns a gain value into one within a narrower range, limiting the input before scaling it.
 */
package com.bitmovin.player.core.trackselection;

import math.MathUtils;

public abstract class GainMath {
    public static final float toNormalizedGain(float f) {
        return computeGain(f);
    }

    // Maps the clamped range [0, 1] onto [0.5, 1]
    private static final float computeGain(float f) {
        // For example, 0.4 gives 0.7, and -3 is first limited to 0, giving 0.5.
        return (MathUtils.clamp(f, 0.0f, 1.0f) * 0.5f) + 0.5f;
    }
}
