package config.flags;

public final class FlagStore {
    public static final FlagStore instance = new FlagStore();
    /**
     * Stays null until initFlag is first called.
     */
    public static Boolean cachedFlag;

    // Only the first value is kept.
    public final void initFlag(boolean value) {
        cachedFlag = cachedFlag == null ? Boolean.valueOf(value) : cachedFlag;
    }
}
