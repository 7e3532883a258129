package app.security;

/**
 * When the screen lock was last passed in this process (epoch milliseconds, 0 when never), which
 * re-authentication reports and checks its window against.
 */
public final class ScreenLockGranularityManager {

    private static final ScreenLockGranularityManager INSTANCE = new ScreenLockGranularityManager();

    private long timestamp;

    /**
     * How long a passed lock spares the opening lock and a transaction's lock (milliseconds); 0
     * spares nothing.
     */
    private long openingCustomTime;
    private long transactionCustomTime;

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

    public long getOpeningCustomTime() {
        return openingCustomTime;
    }

    public long getTransactionCustomTime() {
        return transactionCustomTime;
    }

    /**
     * The opening lock's window (re-authentication reports it as the lock's timeout).
     */
    public long getTimeoutMillis() {
        return openingCustomTime;
    }

    /**
     * A transaction's lock window (re-authentication reports it as the lock's interval).
     */
    public long getIntervalMillis() {
        return transactionCustomTime;
    }

    /**
     * When the lock was last passed, or null when it never was.
     */
    public Long getUnlockTimestamp() {
        return timestamp == 0 ? null : timestamp;
    }

    /**
     * Milliseconds since the lock was last passed, or null when it never was.
     */
    public Long getElapsedTime() {
        return timestamp == 0 ? null : System.currentTimeMillis() - timestamp;
    }

    /**
     * The lock was passed now: its windows start again.
     */
    public void startWindow() {
        timestamp = System.currentTimeMillis();
    }

    public void clearWindow() {
        startWindow();
    }

    /**
     * True when the opening lock's window is over (or never started), so the lock applies.
     */
    public boolean isOpeningWindowSkipped() {
        Long elapsed = getElapsedTime();
        return elapsed == null || elapsed >= openingCustomTime;
    }

    public boolean isTransactionWindowSkipped() {
        Long elapsed = getElapsedTime();
        return elapsed == null || elapsed >= transactionCustomTime;
    }
}
