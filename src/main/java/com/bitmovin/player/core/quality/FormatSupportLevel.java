/*
 * Wraps an int support level in a value object. Equality, hashing and text come from static
 * helpers that work on a raw int, so code holding only the int gets the same results as the boxed
 * object. For example, of(3).toString() gives "FormatSupport(level=3)" and hashCode() gives 3.
 */
package com.bitmovin.player.core.quality;

public final class FormatSupportLevel {
    private final int level;

    private FormatSupportLevel(int level) {
        this.level = level;
    }

    public static final FormatSupportLevel of(int level) {
        return new FormatSupportLevel(level);
    }

    public static int identity(int level) {
        return level;
    }

    public static int hashOf(int level) {
        return level;
    }

    public static String describe(int level) {
        return "FormatSupport(level=" + level + ")";
    }

    @Override
    public boolean equals(Object obj) {
        return equalsLevel(this.level, obj);
    }

    @Override
    public int hashCode() {
        return hashOf(this.level);
    }

    @Override
    public String toString() {
        return describe(this.level);
    }

    /**
     * Two instances are equal when their levels match, so of(3) equals of(3). A boxed Integer 3 is
     * not equal, because only FormatSupportLevel passes the type check.
     */
    public static boolean equalsLevel(int level, Object obj) {
        if (!(obj instanceof FormatSupportLevel)) {
            return false;
        }
        return level == ((FormatSupportLevel) obj).getLevel();
    }

    public final int getLevel() {
        return this.level;
    }
}
