/*
 * Tests a string against "auto", passing true as the helper's flag; isAuto only forwards to the
 * private implementation.
 */
package com.bitmovin.player.core.quality;

public abstract class AutoTrackUtils {
    public static final boolean isAuto(String str) {
        return isAutoInternal(str);
    }

    private static final boolean isAutoInternal(String str) {
        return kotlin.text.q_2.w(str, "auto", true);
    }
}
