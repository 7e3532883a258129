/*
 * Holds one timeout in milliseconds, 100 by default, in a static field shared by all callers;
 * passing null to the setter leaves the current value unchanged.
 */
package config.timeout;

public final class TimeoutConfig2 {
    public static final TimeoutConfig2 instance = new TimeoutConfig2();
    public static long timeoutMillis = 100L;

    public final long getTimeoutMillis() {
        return timeoutMillis;
    }

    public final void setTimeoutMillis(Long value) {
        if (value != null) {
            timeoutMillis = value.longValue();
        }
    }
}
