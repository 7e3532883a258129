/*
 * Converts between Date and epoch milliseconds for the created_at column, passing null through
 * unchanged in both directions.
 */
package com.quanerex.android.request_watcher.core.data.database;

import java.util.Date;

public final class DateConverter {

    public final Long toTimestamp(Date date) {
        return date != null ? date.getTime() : null;
    }

    public final Date fromTimestamp(Long value) {
        return value != null ? new Date(value) : null;
    }
}
