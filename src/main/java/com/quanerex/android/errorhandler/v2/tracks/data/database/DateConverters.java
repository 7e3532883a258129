/*
 * Converts Date to epoch milliseconds and back, passing null through in both directions; for
 * example a Date 1500 ms after the epoch maps to 1500L.
 */
package com.quanerex.android.errorhandler.v2.tracks.data.database;

import java.util.Date;

public final class DateConverters {
    public final Long dateToTimestamp(Date date) {
        if (date != null) {
            return Long.valueOf(date.getTime());
        }
        return null;
    }

    public final Date timestampToDate(Long timestamp) {
        if (timestamp != null) {
            return new Date(timestamp.longValue());
        }
        return null;
    }
}
