package app.time;

import kotlin.time.DurationUnit;

/**
 * Time source representing the system's monotonic clock, read through {@link System#nanoTime()}.
 * Readings are nanoseconds elapsed since this class was initialized.
 */
public final class MonotonicClock {
    public static final MonotonicClock INSTANCE = new MonotonicClock();
    /**
     * Every reading is taken relative to this start value, so reads begin near zero rather than at
     * the raw System.nanoTime() origin.
     */
    public static final long startNanos = System.nanoTime();

    /**
     * Returns the difference between now and an earlier reading from read(). For example, a
     * reading of 100 taken when now is 350 gives 250 ns.
     */
    public final long elapsedFrom(long reading) {
        return DurationMath.difference(read(), reading, DurationUnit.NANOSECONDS);
    }

    public long markNow() {
        return TimeSourceAdapter.TimeMarkAdapter.fromReading(read());
    }

    public final long read() {
        // Subtracting the start value means only differences between readings are meaningful; a
        // single reading has no wall-clock meaning.
        return System.nanoTime() - startNanos;
    }

    @Override
    public String toString() {
        return "TimeSource(System.nanoTime())";
    }
}
