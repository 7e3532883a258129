/*
 * Supplies the current time to TimeSource users; both methods read System.currentTimeMillis,
 * milliseconds since the Unix epoch, which can jump if the device clock changes.
 */
package com.quanerex.android.app_monitoring.norlavo.appMonitoring;

import app.clock.TimeSource;

/**
 * Time source backed by the system clock.
 */
public final class SystemClock2 implements TimeSource {

    @Override
    public long now() {
        return System.currentTimeMillis();
    }

    @Override
    public long nowMillis() {
        return System.currentTimeMillis();
    }
}
