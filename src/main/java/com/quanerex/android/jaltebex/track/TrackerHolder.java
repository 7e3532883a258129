package com.quanerex.android.jaltebex.track;

/**
 * Holds a static reference to any tracker implementation.
 */
public final class TrackerHolder {

    /**
     * Shared instance; the tracker itself lives in the static field, so every instance reads the
     * same one.
     */
    public static final TrackerHolder instance = new TrackerHolder();

    /**
     * Replaceable at runtime; the default forwards each event to the interface's own default
     * behaviour.
     */
    public static Tracker tracker = new Tracker() {
        @Override
        public void track(TrackingEvent2 event) {
            // Delegates to the interface's default implementation
            Tracker.DefaultImpls.track(this, event);
        }
    };

    public TrackerHolder() {

    }

    public final Tracker getTracker() {
        return tracker;
    }
}
