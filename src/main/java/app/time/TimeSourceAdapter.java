/*
 * Forwards marks and the text form to MonotonicClock.INSTANCE. A mark is just the long reading of
 * nanoseconds since MonotonicClock was initialized.
 */
package app.time;

public final class TimeSourceAdapter {
    public static final TimeSourceAdapter INSTANCE = new TimeSourceAdapter();

    public long markNow() {
        return MonotonicClock.INSTANCE.markNow();
    }

    @Override
    public String toString() {
        return MonotonicClock.INSTANCE.toString();
    }

    /** A time mark kept as a raw monotonic reading. */
    public abstract static class TimeMarkAdapter implements Comparable {
        public static long fromReading(long reading) {
            return reading;
        }

        /**
         * Passes the stored reading to MonotonicClock.elapsedFrom, which compares it with a fresh
         * read() in nanoseconds.
         */
        public static long elapsedNow(long reading) {
            return MonotonicClock.INSTANCE.elapsedFrom(reading);
        }
    }
}
