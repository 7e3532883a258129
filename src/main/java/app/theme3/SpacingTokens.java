/*
 * Maps spacing token names to integer sizes, built once in a static initializer and read through
 * INSTANCE.getSpacings. Each name's suffix equals its value, for example "space16" maps to 16.
 */
package app.theme3;

import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.TuplesKt;

public final class SpacingTokens {

    public static final SpacingTokens INSTANCE = new SpacingTokens();

    public static final Map<String, Integer> spacings;

    public final Map<String, Integer> getSpacings() {
        return spacings;
    }

    static {
        // mapOf returns a read-only map that keeps this insertion order. The scale steps by 4 up
        // to 32, by 8 up to 64, then jumps to 82.
        spacings = MapsKt.mapOf(TuplesKt.to("space4", 4),
            TuplesKt.to("space8", 8),
            TuplesKt.to("space12", 12),
            TuplesKt.to("space16", 16),
            TuplesKt.to("space20", 20),
            TuplesKt.to("space24", 24),
            TuplesKt.to("space28", 28),
            TuplesKt.to("space32", 32),
            TuplesKt.to("space40", 40),
            TuplesKt.to("space48", 48),
            TuplesKt.to("space56", 56),
            TuplesKt.to("space64", 64),
            TuplesKt.to("space82", 82));
    }
}
