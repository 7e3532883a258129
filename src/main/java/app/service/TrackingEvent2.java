/*
 * Record of a named, categorised event with a flag, a parameter map and a timestamp. Only the
 * timestamp can change after construction. The constructor rejects an empty name or category.
 */
package app.service;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class TrackingEvent2 {
    public final String name;
    public final String category;
    public final long sequence;
    public final Map params;
    public final boolean flagged;
    public long timestamp;

    public TrackingEvent2(long sequence, String name, String category, boolean flagged, long timestamp, Map params) {
        Preconditions.checkNotEmpty(name);
        Preconditions.checkNotEmpty(category);
        this.sequence = 0L;
        this.name = name;
        this.category = category;
        this.flagged = flagged;
        this.timestamp = timestamp;
        // Copying means later changes to the caller's map do not reach the event. A null map
        // becomes the immutable empty map, so getParams never returns null.
        this.params = params == null ? Collections.emptyMap() : new HashMap<>(params);
    }

    public final long getSequence() {
        return sequence;
    }

    public final boolean isFlagged() {
        return flagged;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final String getName() {
        return name;
    }

    public final String getCategory() {
        return category;
    }

    public final Map getParams() {
        return params;
    }
}
