/*
 * Converts whole minutes to milliseconds as a long; toMillis simply delegates.
 */
package com.quanerex.android.errorhandler.v2.core.dynamicdataconfig.data.datasource;

public abstract class DataSourceTimeKt {
    public static final long toMillis(int $this$toMillis) {
        return minutesToMillis($this$toMillis);
    }

    // Converts minutes to milliseconds.
    public static final long minutesToMillis(int minutes) {
        // The long literal makes the product long, so 40000 minutes gives 2400000000 without int
        // overflow.
        return minutes * 60000L;
    }
}
