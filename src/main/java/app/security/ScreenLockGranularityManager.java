package app.security;

/**
 * When the screen lock was last passed in this process (epoch milliseconds, 0 when never), which
 * re-authentication reports and checks its window against.
 */
public final class ScreenLockGranularityManager {

    private static final ScreenLockGranularityManager INSTANCE = new ScreenLockGranularityManager();

    private long timestamp;

    private ScreenLockGranularityManager() {
    }

    public static ScreenLockGranularityManager getInstance() {
        return INSTANCE;
    }

    public static ScreenLockGranularityManager getScreenLockGranularityManager() {
        return INSTANCE;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
