package com.bitmovin.player.core.hls;

/**
 * Helpers for copying values with extra flags.
 */
public abstract class FormatUtil {

    public static final z1.h_2 withFlags(z1.h_2 original, int flags) {
        return applyFlags(original, flags);
    }

    // Copies the value with the given flags added to its existing ones.
    private static final z1.h_2 applyFlags(z1.h_2 original, int flags) {
        // The flags are ORed, so existing flags are kept. For example, 0b01 combined with 0b10
        // gives 0b11, and flags can never be cleared this way.
        return new z1.h_2(original.a, flags | original.b, original.k, original.c, original.d, original.q);
    }
}
