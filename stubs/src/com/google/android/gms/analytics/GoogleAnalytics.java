/*
 * Stand-in for Google Analytics for Android (play-services-analytics), which no registry serves:
 * only the members that the app calls. Trackers keep what they are given and send nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

/** The analytics instance of the application: it makes the trackers. */
public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
