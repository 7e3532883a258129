package app.theme3;

import java.util.Map;

import kotlin.collections.E_2;
import app.tuples.PairFactory;

/**
 * Named spacing scale: each key maps to the number in its own name, e.g. "space12" to 12.
 */
public final class SpacingTokens {

    public static final SpacingTokens INSTANCE = new SpacingTokens();

    public static final Map<String, Integer> spacings;

    public final Map<String, Integer> getSpacings() {
        return spacings;
    }

    static {
        // Built once in the static initializer; keys are unique. There is no "space72"; the
        // largest step is "space82" at 82.
        spacings = E_2.m(PairFactory.of("space4", 4),
            PairFactory.of("space8", 8),
            PairFactory.of("space12", 12),
            PairFactory.of("space16", 16),
            PairFactory.of("space20", 20),
            PairFactory.of("space24", 24),
            PairFactory.of("space28", 28),
            PairFactory.of("space32", 32),
            PairFactory.of("space40", 40),
            PairFactory.of("space48", 48),
            PairFactory.of("space56", 56),
            PairFactory.of("space64", 64),
            PairFactory.of("space82", 82));
    }
}
