/*
 * Records a start point on the clock's elapsedRealtime and reports whether more than a given
 * duration has passed since then. A start time of zero means not started.
 */
package app.service;

import com.google.android.gms.common.internal.Preconditions;

import util.Clock;

public final class ElapsedTimer {
    public final Clock clock;
    public long startTime;

    public ElapsedTimer(Clock clock) {
        Preconditions.checkNotNull(clock);
        this.clock = clock;
    }

    public ElapsedTimer(Clock clock, long startTime) {
        this(clock);
        this.startTime = startTime;
    }

    public final boolean hasElapsed(long durationInMillis) {
        // A timer that was never started, or was reset, counts as already elapsed, so the first
        // check after reset() returns true.
        if (startTime == 0) {
            return true;
        }
        long elapsed = clock.elapsedRealtime() - startTime;
        return elapsed > durationInMillis;
    }

    public final void reset() {
        startTime = 0;
    }

    public final void start() {
        startTime = clock.elapsedRealtime();
    }
}
