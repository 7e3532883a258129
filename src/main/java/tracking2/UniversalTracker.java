/*
 * Pairs an analytics Tracker with a string key and exposes both read-only.
 */
package tracking2;

import com.google.android.gms.analytics.Tracker;

public class UniversalTracker {

    public final Tracker tracker;
    public final String trackerKey;

    /**
     * Neither argument is checked, so null is stored as given.
     */
    public UniversalTracker(String trackerKey, Tracker tracker) {
        this.trackerKey = trackerKey;
        this.tracker = tracker;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public String getTrackerKey() {
        return trackerKey;
    }

    @Override
    public String toString() {
        // Quotes the key and embeds the tracker's own toString.
        return "UniversalTracker{" +
               "tracker=" + tracker +
               ", trackerKey='" + trackerKey + '\'' +
               '}';
    }
}
