package com.bitmovin.player.core.quality;

/**
 * Wraps an int level; equality and hash depend only on the level.
 */
public final class FormatSupportLevel {
    private final int level;

    private FormatSupportLevel(int i) {
        this.level = i;
    }

    public static final FormatSupportLevel of(int i) {
        return new FormatSupportLevel(i);
    }

    public static int identity(int i) {
        return i;
    }

    /**
     * The hash is the level itself, so equal levels give equal hashes.
     */
    public static int hashOf(int i) {
        return i;
    }

    public static String describe(int i) {
        return "FormatSupport(level=" + i + ")";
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
     * Returns false for null or any other type; levels are compared by value.
     */
    public static boolean equalsLevel(int i, Object obj) {
        if (!(obj instanceof FormatSupportLevel)) {
            return false;
        }
        return i == ((FormatSupportLevel) obj).getLevel();
    }

    public final int getLevel() {
        return this.level;
    }
}
