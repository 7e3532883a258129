/*
 * Keeps one randomly sampled string and a count of how many strings were appended within a time
 * window, stored in the store's SharedPreferences under three keys derived from key. append does
 * single-slot reservoir sampling, so each of n values appended since the last reset ends up stored
 * with probability of about 1/n. take returns the sample and the count once the window has passed,
 * then resets. reset clears the count and value and records a new start time.
 */
package app.service;

import android.content.SharedPreferences;
import android.util.Pair;

import com.google.android.gms.common.internal.Preconditions;

import java.util.UUID;

public final class SampleCounter {
    public final String key;
    public final long windowMillis;
    public final Storage store;

    public SampleCounter(Storage store, String key, long windowMillis) {
        this.store = store;
        Preconditions.checkNotEmpty(key);
        // The window must be positive, and take doubles it to get its upper bound.
        Preconditions.checkArgument(windowMillis > 0);
        this.key = key;
        this.windowMillis = windowMillis;
    }

    public final String countKey() {
        return String.valueOf(key).concat(":count");
    }

    public final String startKey() {
        return String.valueOf(key).concat(":start");
    }

    public final String valueKey() {
        return String.valueOf(key).concat(":value");
    }

    /**
     * commit writes synchronously, so the new start time is in place before the next getStartTime
     * reads it.
     */
    public final void reset() {
        long now = store.getClock().currentTimeMillis();
        SharedPreferences.Editor editor = Storage.getPreferences(store).edit();
        editor.remove(countKey());
        editor.remove(valueKey());
        editor.putLong(startKey(), now);
        editor.commit();
    }

    public final long getStartTime() {
        return Storage.getPreferences(store).getLong(startKey(), 0);
    }

    public final void append(String value) {
        long startTime = getStartTime();
        // A zero start means the window was never opened. Starting it here makes take measure from
        // the first append.
        if (startTime == 0) {
            reset();
        }
        String cleanValue = value != null ? value : "";
        synchronized (this) {
            long count = Storage.getPreferences(store).getLong(countKey(), 0);
            // The first value after a reset is always kept.
            if (count <= 0) {
                SharedPreferences.Editor editor = Storage.getPreferences(store).edit();
                editor.putString(valueKey(), cleanValue);
                editor.putLong(countKey(), 1L);
                editor.apply();
            } else {
                // The new value replaces the stored one with a probability of about 1 / (count + 1).
                long rand = UUID.randomUUID().getLeastSignificantBits() & 0x7fffffffffffffffL;
                // rand is non-negative because the sign bit is masked off. With count = 3, the new
                // value wins about a quarter of the time, and the count rises to 4 either way.
                boolean setValue = rand < (Long.MAX_VALUE / (count + 1));
                SharedPreferences.Editor editor = Storage.getPreferences(store).edit();
                if (setValue) {
                    editor.putString(valueKey(), cleanValue);
                }
                editor.putLong(countKey(), count + 1);
                editor.apply();
            }
        }
    }

    public final Pair take() {
        long startTime = getStartTime();
        // Math.abs keeps elapsed non-negative if the wall clock moved backwards.
        long elapsed = startTime == 0 ? 0 : Math.abs(startTime - store.getClock().currentTimeMillis());
        // With windowMillis = 1000: an elapsed 800 returns null and sampling goes on, 1500 returns
        // the pair and resets, and 2500 resets and returns null.
        if (elapsed < windowMillis) {
            return null;
        } else if (elapsed > windowMillis << 1) {  // Has the window passed twice without flushing?
            reset();
            return null;
        }
        String value = Storage.getPreferences(store).getString(valueKey(), null);
        long count = Storage.getPreferences(store).getLong(countKey(), 0);
        reset();
        // The pair holds the sampled value and the number of appends. A missing value or a zero
        // count gives null, after the reset has already run.
        return value != null && count > 0 ? new Pair<>(value, count) : null;
    }
}
