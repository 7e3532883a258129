package app.util;

/**
 * Null fallbacks.
 */
public final class Nulls {
    private Nulls() {
    }

    /** The value, or the fallback when the value is null. */
    public static <T> T coalesce(T value, T fallback) {
        return value != null ? value : fallback;
    }
}
